/*
 * Returns a page of InlineResponse199Data entries together with a code, a message and a next_page
 * value, all read-only through getters.
 */
package io.swagger.client.model;

import java.util.List;

public class InlineResponse199 {
    private Integer code;
    private String msg;
    private List<InlineResponse199Data> data;
    /**
     * A boxed Integer, so a missing page value reads as null rather than 0, and unboxing it into
     * an int throws NullPointerException.
     */
    private Integer next_page;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<InlineResponse199Data> getData() {
        return data;
    }

    public Integer getNext_page() {
        return next_page;
    }

    @Override
    public String toString() {
        return "InlineResponse199{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + ", next_page=" + next_page
                + "}";
    }
}
