/*
 * Wraps a code, a message and one RecommendFlexibleVOData object, and toString nests the data
 * object's text. It has no equals, so comparison falls back to identity.
 */
package io.swagger.client.model;

public class RecommendFlexibleVO {
    private Integer code;
    private String msg;
    private RecommendFlexibleVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RecommendFlexibleVOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RecommendFlexibleVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
