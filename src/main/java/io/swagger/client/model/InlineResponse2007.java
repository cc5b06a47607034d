/*
 * Returns a list of InlineResponse2007ArtOrderList entries with a code and a message, all
 * read-only through getters.
 */
package io.swagger.client.model;

import java.util.List;

public class InlineResponse2007 {
    private Integer code;
    private String msg;
    private List<InlineResponse2007ArtOrderList> artOrderList;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<InlineResponse2007ArtOrderList> getArtOrderList() {
        return artOrderList;
    }

    @Override
    public String toString() {
        return "InlineResponse2007{code=" + code
                + ", msg=" + msg
                + ", artOrderList=" + artOrderList
                + "}";
    }
}
