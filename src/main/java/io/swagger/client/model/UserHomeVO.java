/*
 * Wraps a code, a message and one UserHomeVOData body, in the same code, msg and data shape as the
 * other reply classes here; toString nests the body's text.
 */
package io.swagger.client.model;

public class UserHomeVO {
    private Integer code;
    private String msg;
    private UserHomeVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserHomeVOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UserHomeVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
