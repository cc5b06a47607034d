/*
 * Wraps a code, a message and a list of WorkVO entries; in toString a null list prints as null and
 * an empty one as [].
 */
package io.swagger.client.model;

import java.util.List;

public class WorkVOList {
    private Integer code;
    private String msg;
    private List<WorkVO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<WorkVO> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "WorkVOList{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
