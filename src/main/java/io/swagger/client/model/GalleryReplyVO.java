/*
 * Holds a reply envelope of a numeric code, a message and a GalleryReplyVOData payload, read
 * through getters only and printed as one line by toString.
 */
package io.swagger.client.model;

public class GalleryReplyVO {
    private Integer code;
    private String msg;
    private GalleryReplyVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public GalleryReplyVOData getData() {
        return data;
    }

    /**
     * With code 0, msg "ok" and no data, this yields GalleryReplyVO{code=0, msg=ok, data=null},
     * because string concatenation turns a null field into the text null.
     */
    @Override
    public String toString() {
        return "GalleryReplyVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
