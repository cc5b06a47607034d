/*
 * Response wrapper carrying a status code, a message and a list of CourseVO entries. Each entry
 * compares by value through CourseVO's equals and hashCode.
 */
package io.swagger.client.model;

import java.util.List;

public class CourseHomeVO {
    private Integer code;
    private String msg;
    private List<CourseVO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CourseVO> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CourseHomeVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
