/*
 * Wraps a result code, a message and a single ArtClipSortGetVOData entry, the same item type that
 * ArtClipSortGetVO holds as a list.
 */
package io.swagger.client.model;

public class ArtClipSortAddVO {
    private Integer code;
    private String msg;
    private ArtClipSortGetVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * May return null, since nothing in this class assigns data.
     */
    public ArtClipSortGetVOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ArtClipSortAddVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
