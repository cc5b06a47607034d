/*
 * Returns a list of InlineResponse2005List entries with a code and a message, all read-only
 * through getters.
 */
package io.swagger.client.model;

import java.util.List;

public class InlineResponse20051 {
    private Integer code;
    private String msg;
    private List<InlineResponse2005List> list;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<InlineResponse2005List> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "InlineResponse20051{code=" + code
                + ", msg=" + msg
                + ", list=" + list
                + "}";
    }
}
