/*
 * Describes one order from the buyer's side, with thirteen fields. It combines the work and its
 * status, the artist's id, nickname, image and introduce text, the order number and price, and the
 * content and category fields.
 */
package io.swagger.client.model;

public class InlineResponse2006OrderList {
    private Integer workid;
    /**
     * The numeric status comes paired with artStatusName below, so a caller can branch on the
     * number and display the name.
     */
    private Integer artStatus;
    private String artStatusName;
    /**
     * artistId and the three fields after it describe the artist, mirroring
     * InlineResponse20010ArtistInfo except that the id here is named artistId.
     */
    private Integer artistId;
    private String nickname;
    private String image;
    private String introduce;
    private String orderNo;
    /**
     * A String price, so sums or comparisons across orders have to parse it first.
     */
    private String price;
    private String content;
    private String leixing;
    private String ticai;
    private String yongtu;

    public Integer getWorkid() {
        return workid;
    }

    public Integer getArtStatus() {
        return artStatus;
    }

    public String getArtStatusName() {
        return artStatusName;
    }

    public Integer getArtistId() {
        return artistId;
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

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public String getLeixing() {
        return leixing;
    }

    public String getTicai() {
        return ticai;
    }

    public String getYongtu() {
        return yongtu;
    }

    /**
     * Prints all thirteen fields in declaration order; any unset field shows as the text null
     * instead of throwing.
     */
    @Override
    public String toString() {
        return "InlineResponse2006OrderList{workid=" + workid
                + ", artStatus=" + artStatus
                + ", artStatusName=" + artStatusName
                + ", artistId=" + artistId
                + ", nickname=" + nickname
                + ", image=" + image
                + ", introduce=" + introduce
                + ", orderNo=" + orderNo
                + ", price=" + price
                + ", content=" + content
                + ", leixing=" + leixing
                + ", ticai=" + ticai
                + ", yongtu=" + yongtu
                + "}";
    }
}
