/*
 * Describes an artist by id, nickname, image and introduce text; the same four non-id fields
 * appear in InlineResponse2001ArtRecList and InlineResponse2006OrderList.
 */
package io.swagger.client.model;

public class InlineResponse20010ArtistInfo {
    private Integer id;
    private String nickname;
    private String image;
    private String introduce;

    public Integer getId() {
        return id;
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

    @Override
    public String toString() {
        return "InlineResponse20010ArtistInfo{id=" + id
                + ", nickname=" + nickname
                + ", image=" + image
                + ", introduce=" + introduce
                + "}";
    }
}
