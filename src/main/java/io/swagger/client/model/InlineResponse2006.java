/*
 * Returns a list of InlineResponse2006OrderList entries with a code and a message, all read-only
 * through getters.
 */
package io.swagger.client.model;

import java.util.List;

public class InlineResponse2006 {
    private Integer code;
    private String msg;
    private List<InlineResponse2006OrderList> orderList;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<InlineResponse2006OrderList> getOrderList() {
        return orderList;
    }

    @Override
    public String toString() {
        return "InlineResponse2006{code=" + code
                + ", msg=" + msg
                + ", orderList=" + orderList
                + "}";
    }
}
