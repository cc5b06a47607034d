/*
 * Detail snapshot of a course: its prices, learner and chapter counts, purchase and collect flags,
 * and the artist's identity and intro. It defines no equals or hashCode, so instances compare by
 * identity, and isBuyAll is the only field with a setter.
 */
package io.swagger.client.model;

public class CourseDetailVOData {
    private String name;
    /**
     * price and discountPrice are text. Nothing here parses them or checks that the discount is
     * lower than the price.
     */
    private String price;
    private String discountPrice;
    private Integer learnNum;
    private Integer updateChapter;
    /**
     * isBuy, isBuyAll and isCollect are boxed and may be null. Unboxing a null flag throws
     * NullPointerException rather than reading as false.
     */
    private Boolean isBuy;
    private Boolean isBuyAll;
    private Boolean isCollect;
    private Integer artistid;
    private String artistName;
    private String artistImg;
    private String artistIntro;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public Integer getLearnNum() {
        return learnNum;
    }

    public Integer getUpdateChapter() {
        return updateChapter;
    }

    public Boolean getIsBuy() {
        return isBuy;
    }

    public Boolean getIsBuyAll() {
        return isBuyAll;
    }

    /**
     * Accepts null, in which case a later getIsBuyAll returns null, not false.
     */
    public void setIsBuyAll(Boolean isBuyAll) {
        this.isBuyAll = isBuyAll;
    }

    public Boolean getIsCollect() {
        return isCollect;
    }

    public Integer getArtistid() {
        return artistid;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtistImg() {
        return artistImg;
    }

    public String getArtistIntro() {
        return artistIntro;
    }

    @Override
    public String toString() {
        return "CourseDetailVOData{name=" + name
                + ", price=" + price
                + ", discountPrice=" + discountPrice
                + ", learnNum=" + learnNum
                + ", updateChapter=" + updateChapter
                + ", isBuy=" + isBuy
                + ", isBuyAll=" + isBuyAll
                + ", isCollect=" + isCollect
                + ", artistid=" + artistid
                + ", artistName=" + artistName
                + ", artistImg=" + artistImg
                + ", artistIntro=" + artistIntro
                + "}";
    }
}
