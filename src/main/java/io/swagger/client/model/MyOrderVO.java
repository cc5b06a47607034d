/*
 * Wraps a code, a message and a list of OrderListVO rows. Only getters and toString are defined,
 * so two instances are equal only when they are the same object.
 */
package io.swagger.client.model;

import java.util.List;

public class MyOrderVO {
    private Integer code;
    private String msg;
    private List<OrderListVO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<OrderListVO> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MyOrderVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
