/*
 * Describes one order with an id, a status and its name, price, content and the three category
 * fields. It is a narrower form of InlineResponse2006OrderList: it has no artist fields and no
 * order number, and it uses id where that class uses workid.
 */
package io.swagger.client.model;

public class InlineResponse2007ArtOrderList {
    private Integer id;
    /**
     * The Integer status sits next to its display name, as in InlineResponse2006OrderList; neither
     * class checks that the two agree.
     */
    private Integer artStatus;
    private String artStatusName;
    /**
     * A String price, so it has to be parsed before any arithmetic or comparison.
     */
    private String price;
    private String content;
    private String leixing;
    private String ticai;
    private String yongtu;

    public Integer getId() {
        return id;
    }

    public Integer getArtStatus() {
        return artStatus;
    }

    public String getArtStatusName() {
        return artStatusName;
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

    @Override
    public String toString() {
        return "InlineResponse2007ArtOrderList{id=" + id
                + ", artStatus=" + artStatus
                + ", artStatusName=" + artStatusName
                + ", price=" + price
                + ", content=" + content
                + ", leixing=" + leixing
                + ", ticai=" + ticai
                + ", yongtu=" + yongtu
                + "}";
    }
}
