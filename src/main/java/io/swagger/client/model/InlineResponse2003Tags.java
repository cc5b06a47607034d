/*
 * Wraps one tag name; it differs from InlineResponse2002ArtTags in having no id, no image and no
 * setter.
 */
package io.swagger.client.model;

public class InlineResponse2003Tags {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    @Override
    public String toString() {
        return "InlineResponse2003Tags{tagName=" + tagName
                + "}";
    }
}
