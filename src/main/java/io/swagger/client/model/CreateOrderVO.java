/*
 * Response wrapper carrying a status code, a message and one OrderVO payload. getData returns null
 * whenever the payload field was never filled.
 */
package io.swagger.client.model;

public class CreateOrderVO {
    private Integer code;
    private String msg;
    private OrderVO data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OrderVO getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CreateOrderVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
