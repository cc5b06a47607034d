/*
 * Wraps a code, a message, a list of WorkVOList1Data items and a nextPage Integer kept beside the
 * list; nextPage is boxed, so it may be null and prints as null when unset.
 */
package io.swagger.client.model;

import java.util.List;

public class WorkVOList1 {
    private Integer code;
    private String msg;
    private List<WorkVOList1Data> data;
    private Integer nextPage;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<WorkVOList1Data> getData() {
        return data;
    }

    public Integer getNextPage() {
        return nextPage;
    }

    @Override
    public String toString() {
        return "WorkVOList1{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + ", nextPage=" + nextPage
                + "}";
    }
}
