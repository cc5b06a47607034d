/*
 * Response wrapper holding a status code, a message and a plain string payload. All three fields
 * are read-only here and stay null until filled from outside these methods.
 */
package io.swagger.client.model;

public class BaseVO {
    private Integer code;
    private String msg;
    private String data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
