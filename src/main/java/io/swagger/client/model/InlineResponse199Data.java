/*
 * Describes one entry by id, name, image reference and image size; every field is read-only and
 * stays null unless filled by reflection.
 */
package io.swagger.client.model;

public class InlineResponse199Data {
    private Integer id;
    private String name;
    private String image;
    /**
     * Width and height are Integer here but String in InlineResponse2005List, so code moving sizes
     * between the two types has to convert them.
     */
    private Integer imageWidth;
    private Integer imageHeight;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    @Override
    public String toString() {
        return "InlineResponse199Data{id=" + id
                + ", name=" + name
                + ", image=" + image
                + ", imageWidth=" + imageWidth
                + ", imageHeight=" + imageHeight
                + "}";
    }
}
