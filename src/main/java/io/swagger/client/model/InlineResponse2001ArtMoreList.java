/*
 * Describes an artist listing by user id, nickname, image, introduce text and a price range,
 * read-only through getters.
 */
package io.swagger.client.model;

public class InlineResponse2001ArtMoreList {
    private Integer userId;
    private String nickname;
    private String image;
    private String introduce;
    /**
     * Both bounds are Strings, so comparing them as text misorders numbers: "100".compareTo("20")
     * is negative although 100 is larger, and they must be parsed before comparing.
     */
    private String artMaxPrice;
    private String artMinPrice;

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

    @Override
    public String toString() {
        return "InlineResponse2001ArtMoreList{userId=" + userId
                + ", nickname=" + nickname
                + ", image=" + image
                + ", introduce=" + introduce
                + ", artMaxPrice=" + artMaxPrice
                + ", artMinPrice=" + artMinPrice
                + "}";
    }
}
