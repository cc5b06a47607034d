/*
 * Wraps a code, a message and one PhoneInfoVOData object as read-only fields. toString nests the
 * data object's text after data=.
 */
package io.swagger.client.model;

public class PhoneInfoVO {
    private Integer code;
    private String msg;
    private PhoneInfoVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PhoneInfoVOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PhoneInfoVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
