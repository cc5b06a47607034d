/*
 * Holds one artist's name, img, introduce text and Integer id, all read-only and nullable. No
 * equals is defined, so two entries with the same id are still different objects.
 */
package io.swagger.client.model;

public class RecommendArtistVODataArtist {
    private String name;
    private String img;
    private String introduce;
    private Integer id;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getIntroduce() {
        return introduce;
    }

    public Integer getId() {
        return id;
    }

    @Override
    public String toString() {
        return "RecommendArtistVODataArtist{name=" + name
                + ", img=" + img
                + ", introduce=" + introduce
                + ", id=" + id
                + "}";
    }
}
