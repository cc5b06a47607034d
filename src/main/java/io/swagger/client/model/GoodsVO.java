/*
 * Describes one item by id, name and price; price is a String, so a caller must parse it before
 * doing any arithmetic.
 */
package io.swagger.client.model;

public class GoodsVO {
    private Integer id;
    private String name;
    private String price;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "GoodsVO{id=" + id
                + ", name=" + name
                + ", price=" + price
                + "}";
    }
}
