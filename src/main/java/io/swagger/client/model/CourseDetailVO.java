/*
 * Response wrapper carrying a status code, a message and one CourseDetailVOData payload. It does
 * not override equals, so two wrappers are equal only when they are the same instance.
 */
package io.swagger.client.model;

public class CourseDetailVO {
    private Integer code;
    private String msg;
    private CourseDetailVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public CourseDetailVOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CourseDetailVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
