/*
 * Wraps a result code, a message and a list of ArtClipSortGetVOData entries; toString prints each
 * entry's sortid and sortname through the list.
 */
package io.swagger.client.model;

import java.util.List;

public class ArtClipSortGetVO {
    private Integer code;
    private String msg;
    private List<ArtClipSortGetVOData> data;

    /**
     * Returns the boxed code, which stays null unless it is filled from outside, because this
     * class never assigns it.
     */
    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ArtClipSortGetVOData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ArtClipSortGetVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
