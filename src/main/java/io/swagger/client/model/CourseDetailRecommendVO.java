/*
 * Response wrapper carrying a status code, a message and a list of CourseDetailRecommendVOData
 * items. Those items compare by value, so callers can compare or remove duplicates among the
 * list's entries.
 */
package io.swagger.client.model;

import java.util.List;

public class CourseDetailRecommendVO {
    private Integer code;
    private String msg;
    private List<CourseDetailRecommendVOData> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CourseDetailRecommendVOData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CourseDetailRecommendVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
