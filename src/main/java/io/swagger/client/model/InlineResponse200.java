/*
 * Carries a code, a message and a customizeId; all three are boxed Integer or String, so any of
 * them may be null.
 */
package io.swagger.client.model;

public class InlineResponse200 {
    private Integer code;
    private String msg;
    private Integer customizeId;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getCustomizeId() {
        return customizeId;
    }

    @Override
    public String toString() {
        return "InlineResponse200{code=" + code
                + ", msg=" + msg
                + ", customizeId=" + customizeId
                + "}";
    }
}
