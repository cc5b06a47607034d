/*
 * Wraps a code, a message and a list of SearchVOData floors. Each floor carries its own element
 * list, which gives toString nested output.
 */
package io.swagger.client.model;

import java.util.List;

public class SearchVO {
    private Integer code;
    private String msg;
    private List<SearchVOData> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<SearchVOData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SearchVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
