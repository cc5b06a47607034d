/*
 * Wraps a code, a message and one OrderDetailVO as read-only fields. Its toString nests the
 * OrderDetailVO text inside its own braces.
 */
package io.swagger.client.model;

public class MyOrderDetailVO {
    private Integer code;
    private String msg;
    private OrderDetailVO data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OrderDetailVO getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MyOrderDetailVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
