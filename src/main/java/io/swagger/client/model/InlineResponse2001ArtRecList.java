/*
 * Describes a recommended artist with the same six fields as InlineResponse2001ArtMoreList plus
 * experience. InlineResponse2003 reuses this class as the element type of its artList.
 */
package io.swagger.client.model;

public class InlineResponse2001ArtRecList {
    private Integer userId;
    private String nickname;
    private String image;
    private String introduce;
    /**
     * As in InlineResponse2001ArtMoreList, the price bounds are Strings and need parsing before
     * any numeric comparison.
     */
    private String artMaxPrice;
    private String artMinPrice;
    /**
     * The only field that sets this class apart from InlineResponse2001ArtMoreList; its toString
     * prints it last.
     */
    private String experience;

    public Integer getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getArtMaxPrice() {
        return artMaxPrice;
    }

    public String getArtMinPrice() {
        return artMinPrice;
    }

    public String getExperience() {
        return experience;
    }

    @Override
    public String toString() {
        return "InlineResponse2001ArtRecList{userId=" + userId
                + ", nickname=" + nickname
                + ", image=" + image
                + ", introduce=" + introduce
                + ", artMaxPrice=" + artMaxPrice
                + ", artMinPrice=" + artMinPrice
                + ", experience=" + experience
                + "}";
    }
}
