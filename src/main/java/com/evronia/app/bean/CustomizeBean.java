/*
 * Serializable value holder with an artist id and string fields for names, text, category names
 * with matching id strings, dimensions, price, style, space and image references. Every field is
 * read and written through plain getters and setters with no checks or conversion.
 */
package com.evronia.app.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field makes earlier serialized copies unreadable.
 */
public class CustomizeBean implements Serializable{

    /**
     * Boxed Integer, so it stays null until set instead of defaulting to 0.
     */
    private Integer artistId;

    private String nickname;

    private String image;

    private String introduce;

    private String artContent;

    private String leixing;

    private String ticai;

    /**
     * Ids are kept as strings next to the names in leixing and ticai. Nothing here keeps each pair
     * consistent.
     */
    private String leixingId;

    private String ticaiId;

    private String yongtu;


    private String shuipingLength; //作品水平尺寸

    private String chuizhiLength; //作品垂直尺寸


    private String ortherContent;

    /**
     * Price is text, and no number parsing or formatting happens in this class.
     */
    private String price;

    private String stylesName;

    private String spacesName;

    /**
     * urls and images are single strings, and this class enforces no format on them.
     */
    private String urls;


    public Integer getArtistId() {
        return artistId;
    }

    public void setArtistId(Integer artistId) {
        this.artistId = artistId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getArtContent() {
        return artContent;
    }

    public void setArtContent(String artContent) {
        this.artContent = artContent;
    }

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }

    public String getTicai() {
        return ticai;
    }

    public void setTicai(String ticai) {
        this.ticai = ticai;
    }

    public String getYongtu() {
        return yongtu;
    }

    public void setYongtu(String yongtu) {
        this.yongtu = yongtu;
    }


    public String getOrtherContent() {
        return ortherContent;
    }

    public void setOrtherContent(String ortherContent) {
        this.ortherContent = ortherContent;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    private String images;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getLeixingId() {
        return leixingId;
    }

    public void setLeixingId(String leixingId) {
        this.leixingId = leixingId;
    }

    public String getTicaiId() {
        return ticaiId;
    }

    public void setTicaiId(String ticaiId) {
        this.ticaiId = ticaiId;
    }

    public String getStylesName() {
        return stylesName;
    }

    public void setStylesName(String stylesName) {
        this.stylesName = stylesName;
    }

    public String getSpacesName() {
        return spacesName;
    }

    public void setSpacesName(String spacesName) {
        this.spacesName = spacesName;
    }


    public String getShuipingLength() {
        return shuipingLength;
    }

    public void setShuipingLength(String shuipingLength) {
        this.shuipingLength = shuipingLength;
    }

    public String getChuizhiLength() {
        return chuizhiLength;
    }

    public void setChuizhiLength(String chuizhiLength) {
        this.chuizhiLength = chuizhiLength;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
