/*
 * Describes one work by name, image reference, image size and workid, all read-only through
 * getters.
 */
package io.swagger.client.model;

public class InlineResponse2005List {
    private String name;
    private String image;
    /**
     * Width and height are Strings here, while InlineResponse199Data holds them as Integer;
     * parsing is needed before any size arithmetic, such as computing an aspect ratio.
     */
    private String imageWidth;
    private String imageHeight;
    /**
     * The only Integer field in the class; the spelling workid matches
     * InlineResponse2006OrderList.
     */
    private Integer workid;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public Integer getWorkid() {
        return workid;
    }

    @Override
    public String toString() {
        return "InlineResponse2005List{name=" + name
                + ", image=" + image
                + ", imageWidth=" + imageWidth
                + ", imageHeight=" + imageHeight
                + ", workid=" + workid
                + "}";
    }
}
