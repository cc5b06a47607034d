/*
 * Holds the details of one customization as seventeen String fields, covering price, sizes,
 * content, delivery, images, category fields, timestamps and status names. Nothing here parses or
 * checks these values, so numbers and times stay as the text they were stored with. toString lists
 * every field in declaration order, which makes the output long but complete. There are no
 * setters, so an instance stays as it was built.
 */
package io.swagger.client.model;

public class InlineResponse20010CustomizeInfo {
    /**
     * A String, while InlineResponse20010OrderInfo keeps its price as a Double, so comparing the
     * two prices means parsing this one first.
     */
    private String price;
    /**
     * chuizhiLength and shuipingLength are Strings, so any numeric check on them has to parse the
     * text before comparing.
     */
    private String chuizhiLength;
    private String shuipingLength;
    private String content;
    private String deliveryWay;
    private String expressNumber;
    /**
     * A single String rather than a list, so however many images it refers to, they travel in one
     * value.
     */
    private String images;
    private String leixing;
    private String ticai;
    private String yongtu;
    private String mailTime;
    /**
     * mailTime, recieveTime and createTime are all plain Strings, so ordering them by date needs
     * parsing, not string comparison.
     */
    private String recieveTime;
    private String spacesName;
    private String stylesName;
    /**
     * Only the status names are kept here; other order types in this package pair a name with an
     * Integer artStatus.
     */
    private String artStatusName;
    private String artUserStatusName;
    private String createTime;

    public String getPrice() {
        return price;
    }

    public String getChuizhiLength() {
        return chuizhiLength;
    }

    public String getShuipingLength() {
        return shuipingLength;
    }

    public String getContent() {
        return content;
    }

    public String getDeliveryWay() {
        return deliveryWay;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public String getImages() {
        return images;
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

    public String getMailTime() {
        return mailTime;
    }

    public String getRecieveTime() {
        return recieveTime;
    }

    public String getSpacesName() {
        return spacesName;
    }

    public String getStylesName() {
        return stylesName;
    }

    public String getArtStatusName() {
        return artStatusName;
    }

    public String getArtUserStatusName() {
        return artUserStatusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "InlineResponse20010CustomizeInfo{price=" + price
                + ", chuizhiLength=" + chuizhiLength
                + ", shuipingLength=" + shuipingLength
                + ", content=" + content
                + ", deliveryWay=" + deliveryWay
                + ", expressNumber=" + expressNumber
                + ", images=" + images
                + ", leixing=" + leixing
                + ", ticai=" + ticai
                + ", yongtu=" + yongtu
                + ", mailTime=" + mailTime
                + ", recieveTime=" + recieveTime
                + ", spacesName=" + spacesName
                + ", stylesName=" + stylesName
                + ", artStatusName=" + artStatusName
                + ", artUserStatusName=" + artUserStatusName
                + ", createTime=" + createTime
                + "}";
    }
}
