/*
 * Wraps a code, a message and a list of RecommendCourseVOData floors. Each floor carries its own
 * course list, so toString output nests floors and courses.
 */
package io.swagger.client.model;

import java.util.List;

public class RecommendCourseVO {
    private Integer code;
    private String msg;
    private List<RecommendCourseVOData> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RecommendCourseVOData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RecommendCourseVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
