/*
 * Read-only response wrapper that pairs a status code and a message with a list of
 * ArtClipSortWorkGetVOData items. No method here assigns a field, so a new instance returns null
 * from every getter.
 */
package io.swagger.client.model;

import java.util.List;

public class ArtClipSortWorkGetVO {
    private Integer code;
    private String msg;
    private List<ArtClipSortWorkGetVOData> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ArtClipSortWorkGetVOData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ArtClipSortWorkGetVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
