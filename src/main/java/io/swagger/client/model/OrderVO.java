/*
 * Holds only an orderid string, which toString prints as OrderVO{orderid=...}.
 */
package io.swagger.client.model;

public class OrderVO {
    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    @Override
    public String toString() {
        return "OrderVO{orderid=" + orderid
                + "}";
    }
}
