/*
 * Holds one recommendation entry: an Integer typeid beside a separate type string, plus title,
 * name, description, image and imageMohu strings. typeid and type are independent fields, so
 * nothing here keeps them consistent. All seven fields are read-only and print in declaration
 * order in toString.
 */
package io.swagger.client.model;

public class RecommendVOData {
    private Integer typeid;
    private String type;
    private String title;
    private String name;
    private String description;
    private String image;
    private String imageMohu;

    public Integer getTypeid() {
        return typeid;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getImageMohu() {
        return imageMohu;
    }

    @Override
    public String toString() {
        return "RecommendVOData{typeid=" + typeid
                + ", type=" + type
                + ", title=" + title
                + ", name=" + name
                + ", description=" + description
                + ", image=" + image
                + ", imageMohu=" + imageMohu
                + "}";
    }
}
