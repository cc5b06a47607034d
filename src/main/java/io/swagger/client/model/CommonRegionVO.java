/*
 * Response wrapper carrying a status code, a message and a list of RegionVO entries. The list is
 * returned as stored, with no copy and no empty list in place of null.
 */
package io.swagger.client.model;

import java.util.List;

public class CommonRegionVO {
    private Integer code;
    private String msg;
    private List<RegionVO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RegionVO> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CommonRegionVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
