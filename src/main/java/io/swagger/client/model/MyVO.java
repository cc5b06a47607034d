/*
 * Wraps a code, a message and one MyVOData. Without its own equals, two MyVO objects compare by
 * identity only.
 */
package io.swagger.client.model;

public class MyVO {
    private Integer code;
    private String msg;
    private MyVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public MyVOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MyVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
