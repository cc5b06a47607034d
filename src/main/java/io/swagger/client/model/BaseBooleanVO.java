/*
 * Response wrapper whose payload is a single boxed Boolean. getData can return null, so unboxing
 * the result directly in a condition throws NullPointerException.
 */
package io.swagger.client.model;

public class BaseBooleanVO {
    private Integer code;
    private String msg;
    private Boolean data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Boolean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseBooleanVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
