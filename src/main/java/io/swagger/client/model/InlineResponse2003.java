/*
 * Returns a list of artists with a code and a message, reusing InlineResponse2001ArtRecList, so
 * each entry carries experience.
 */
package io.swagger.client.model;

import java.util.List;

public class InlineResponse2003 {
    private Integer code;
    private String msg;
    private List<InlineResponse2001ArtRecList> artList;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<InlineResponse2001ArtRecList> getArtList() {
        return artList;
    }

    @Override
    public String toString() {
        return "InlineResponse2003{code=" + code
                + ", msg=" + msg
                + ", artList=" + artList
                + "}";
    }
}
