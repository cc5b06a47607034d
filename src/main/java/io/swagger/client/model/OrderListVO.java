/*
 * Describes one order list row with seven nullable fields, and only desc has a setter. equals and
 * hashCode both cover all seven fields, so rows match only when every value is the same, nulls
 * included.
 */
package io.swagger.client.model;

import java.util.Objects;

public class OrderListVO {
    private String orderNum;
    private Integer ordertype;
    private Integer orderstatus;
    private String title;
    private String subtitle;
    private String desc;
    private String img;

    public String getOrderNum() {
        return orderNum;
    }

    public Integer getOrdertype() {
        return ordertype;
    }

    public Integer getOrderstatus() {
        return orderstatus;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * desc is part of equals and hashCode, so calling setDesc on a row stored in a HashSet or used
     * as a HashMap key moves its hash away from where it was filed.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means a subclass row never equals an OrderListVO.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrderListVO other = (OrderListVO) o;
        return Objects.equals(orderNum, other.orderNum)
                && Objects.equals(ordertype, other.ordertype)
                && Objects.equals(orderstatus, other.orderstatus)
                && Objects.equals(title, other.title)
                && Objects.equals(subtitle, other.subtitle)
                && Objects.equals(desc, other.desc)
                && Objects.equals(img, other.img);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals uses, so equal rows always produce equal hash
        // codes.
        return Objects.hash(orderNum, ordertype, orderstatus, title, subtitle, desc, img);
    }

    @Override
    public String toString() {
        return "OrderListVO{orderNum=" + orderNum
                + ", ordertype=" + ordertype
                + ", orderstatus=" + orderstatus
                + ", title=" + title
                + ", subtitle=" + subtitle
                + ", desc=" + desc
                + ", img=" + img
                + "}";
    }
}
