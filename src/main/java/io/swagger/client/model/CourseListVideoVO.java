/*
 * Response wrapper carrying a status code, a message and a bare VideoVO list. VideoVO is the same
 * element type that CourseListVideoBuyVOData pairs with a price.
 */
package io.swagger.client.model;

import java.util.List;

public class CourseListVideoVO {
    private Integer code;
    private String msg;
    private List<VideoVO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<VideoVO> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CourseListVideoVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
