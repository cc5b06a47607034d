/*
 * Holds one item of the WorkVOList1 list: a name, an image string with integer imageWidth and
 * imageHeight, and an id. Nothing here has a setter or checks the sizes, so a width or height may
 * be null or any integer.
 */
package io.swagger.client.model;

public class WorkVOList1Data {
    private String name;
    private String image;
    private Integer imageWidth;
    private Integer imageHeight;
    private Integer id;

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

    public Integer getId() {
        return id;
    }

    @Override
    public String toString() {
        return "WorkVOList1Data{name=" + name
                + ", image=" + image
                + ", imageWidth=" + imageWidth
                + ", imageHeight=" + imageHeight
                + ", id=" + id
                + "}";
    }
}
