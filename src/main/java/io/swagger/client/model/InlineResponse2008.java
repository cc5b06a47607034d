/*
 * Carries only a code and a message; it has the same shape as InlineResponse2009, with no payload.
 */
package io.swagger.client.model;

public class InlineResponse2008 {
    private Integer code;
    private String msg;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "InlineResponse2008{code=" + code
                + ", msg=" + msg
                + "}";
    }
}
