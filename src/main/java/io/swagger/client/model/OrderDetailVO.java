/*
 * Gathers one order's details into a flat set of nullable fields: order identity and status,
 * payment times, course fields, dingzhi fields and goods fields, with goodsImages as the only
 * list. Every field is read-only except courseUpdateChapter, which has a setter. No equals or
 * hashCode is defined, so instances compare by identity. toString lists all twenty-one fields in
 * declaration order.
 */
package io.swagger.client.model;

import java.util.List;

public class OrderDetailVO {
    private String orderNum;
    /**
     * ordertype and status are boxed Integer values, so a caller branching on them must handle
     * null before unboxing.
     */
    private Integer ordertype;
    private Integer status;
    /**
     * createtime and paytime are kept as plain strings and no date parsing happens in this class,
     * so any format arrives unchanged.
     */
    private String createtime;
    private String paytime;
    private String tradeNo;
    private String courseName;
    private String courseImg;
    private String courseAuthor;
    private String courseUpdateChapter;
    /**
     * courseprice is a string, not a number, so any arithmetic needs the caller to parse it first.
     */
    private String courseprice;
    private String dingzhiVoucher;
    private String dingzhiAddress;
    private String dingzhiName;
    private String dingzhiNumber;
    private String dingzhiPhone;
    private String dingzhiWay;
    private String goodsArtist;
    private String goodsContent;
    /**
     * getGoodsImages returns the stored list reference itself, so changes made through it show up
     * in this object and in its toString.
     */
    private List<String> goodsImages;
    private String goodsTicaiLeixing;

    public String getOrderNum() {
        return orderNum;
    }

    public Integer getOrdertype() {
        return ordertype;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseAuthor() {
        return courseAuthor;
    }

    public String getCourseUpdateChapter() {
        return courseUpdateChapter;
    }

    /**
     * This is the only setter in the class. It replaces courseUpdateChapter outright, including
     * with null, and changes nothing else.
     */
    public void setCourseUpdateChapter(String courseUpdateChapter) {
        this.courseUpdateChapter = courseUpdateChapter;
    }

    public String getCourseprice() {
        return courseprice;
    }

    public String getDingzhiVoucher() {
        return dingzhiVoucher;
    }

    public String getDingzhiAddress() {
        return dingzhiAddress;
    }

    public String getDingzhiName() {
        return dingzhiName;
    }

    public String getDingzhiNumber() {
        return dingzhiNumber;
    }

    public String getDingzhiPhone() {
        return dingzhiPhone;
    }

    public String getDingzhiWay() {
        return dingzhiWay;
    }

    public String getGoodsArtist() {
        return goodsArtist;
    }

    public String getGoodsContent() {
        return goodsContent;
    }

    public List<String> getGoodsImages() {
        return goodsImages;
    }

    public String getGoodsTicaiLeixing() {
        return goodsTicaiLeixing;
    }

    @Override
    public String toString() {
        return "OrderDetailVO{orderNum=" + orderNum
                + ", ordertype=" + ordertype
                + ", status=" + status
                + ", createtime=" + createtime
                + ", paytime=" + paytime
                + ", tradeNo=" + tradeNo
                + ", courseName=" + courseName
                + ", courseImg=" + courseImg
                + ", courseAuthor=" + courseAuthor
                + ", courseUpdateChapter=" + courseUpdateChapter
                + ", courseprice=" + courseprice
                + ", dingzhiVoucher=" + dingzhiVoucher
                + ", dingzhiAddress=" + dingzhiAddress
                + ", dingzhiName=" + dingzhiName
                + ", dingzhiNumber=" + dingzhiNumber
                + ", dingzhiPhone=" + dingzhiPhone
                + ", dingzhiWay=" + dingzhiWay
                + ", goodsArtist=" + goodsArtist
                + ", goodsContent=" + goodsContent
                + ", goodsImages=" + goodsImages
                + ", goodsTicaiLeixing=" + goodsTicaiLeixing
                + "}";
    }
}
