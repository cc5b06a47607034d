/*
 * Wraps a code, a message and one WxpayVOData body; toString nests the body's text, so every field
 * of the body appears in the output.
 */
package io.swagger.client.model;

public class WxpayVO {
    private Integer code;
    private String msg;
    private WxpayVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public WxpayVOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "WxpayVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
