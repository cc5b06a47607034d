/*
 * Describes a tag by id, name and image reference; tagName is the only field that can be changed
 * after creation.
 */
package io.swagger.client.model;

public class InlineResponse2002ArtTags {
    private Integer id;
    private String tagName;
    private String tagImage;

    public Integer getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * The only setter in the class, so id and tagImage keep whatever values the object was built
     * with.
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagImage() {
        return tagImage;
    }

    @Override
    public String toString() {
        return "InlineResponse2002ArtTags{id=" + id
                + ", tagName=" + tagName
                + ", tagImage=" + tagImage
                + "}";
    }
}
