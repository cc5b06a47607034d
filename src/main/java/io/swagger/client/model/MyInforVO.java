/*
 * Wraps a code, a message and one UserDetailVO as read-only fields. toString embeds whatever the
 * UserDetailVO's toString returns.
 */
package io.swagger.client.model;

public class MyInforVO {
    private Integer code;
    private String msg;
    private UserDetailVO data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserDetailVO getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MyInforVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
