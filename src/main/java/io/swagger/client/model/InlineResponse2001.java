/*
 * Holds two lists of artist entries with a code and a message; the lists use different element
 * types that share six fields.
 */
package io.swagger.client.model;

import java.util.List;

public class InlineResponse2001 {
    private Integer code;
    private String msg;
    /**
     * Its element type carries an experience field on top of the six fields that
     * InlineResponse2001ArtMoreList also has.
     */
    private List<InlineResponse2001ArtRecList> artRecList;
    /**
     * Its element type lacks the experience field, so an entry cannot be passed where an
     * InlineResponse2001ArtRecList is expected.
     */
    private List<InlineResponse2001ArtMoreList> artMoreList;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<InlineResponse2001ArtRecList> getArtRecList() {
        return artRecList;
    }

    public List<InlineResponse2001ArtMoreList> getArtMoreList() {
        return artMoreList;
    }

    @Override
    public String toString() {
        return "InlineResponse2001{code=" + code
                + ", msg=" + msg
                + ", artRecList=" + artRecList
                + ", artMoreList=" + artMoreList
                + "}";
    }
}
