/*
 * Response wrapper carrying a status code, a message and one CourseListVideoBuyVOData payload,
 * which bundles a price with its video list. toString nests the payload's own text.
 */
package io.swagger.client.model;

public class CourseListVideoBuyVO {
    private Integer code;
    private String msg;
    private CourseListVideoBuyVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public CourseListVideoBuyVOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CourseListVideoBuyVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
