/*
 * Response wrapper holding a status code, a message and a single ArtClipVOData payload. Every
 * getter returns null until the fields are filled from outside these methods.
 */
package io.swagger.client.model;

public class ArtClipVO {
    private Integer code;
    private String msg;
    private ArtClipVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArtClipVOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ArtClipVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
