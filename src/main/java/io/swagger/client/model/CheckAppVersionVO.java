/*
 * Response wrapper carrying a status code, a message and one AppVersionVO payload. toString embeds
 * the payload's own toString, or null when the payload is absent.
 */
package io.swagger.client.model;

public class CheckAppVersionVO {
    private Integer code;
    private String msg;
    private AppVersionVO data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AppVersionVO getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CheckAppVersionVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
