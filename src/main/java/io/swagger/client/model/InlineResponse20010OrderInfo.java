/*
 * Holds an order id and a price; price is a Double, unlike the String prices in the other types
 * here.
 */
package io.swagger.client.model;

public class InlineResponse20010OrderInfo {
    private String orderid;
    /**
     * Unboxing a null Double into a double throws NullPointerException, so callers should check
     * for null first.
     */
    private Double price;

    public String getOrderid() {
        return orderid;
    }

    public Double getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "InlineResponse20010OrderInfo{orderid=" + orderid
                + ", price=" + price
                + "}";
    }
}
