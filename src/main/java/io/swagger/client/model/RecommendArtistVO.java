/*
 * Wraps a code, a message and a list of RecommendArtistVOData floors. Each floor holds its own
 * artist list, so toString prints two levels of nesting.
 */
package io.swagger.client.model;

import java.util.List;

public class RecommendArtistVO {
    private Integer code;
    private String msg;
    private List<RecommendArtistVOData> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RecommendArtistVOData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RecommendArtistVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
