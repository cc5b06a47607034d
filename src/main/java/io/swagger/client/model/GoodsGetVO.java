/*
 * Wraps a list of GoodsVO items with a code and a message; toString puts the list's own string
 * form into the data= slot.
 */
package io.swagger.client.model;

import java.util.List;

public class GoodsGetVO {
    private Integer code;
    private String msg;
    private List<GoodsVO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<GoodsVO> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GoodsGetVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
