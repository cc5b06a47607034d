/*
 * Wraps a code, a message and one UserArtClipVOData body; toString nests the body's text, so the
 * whole profile prints on one line, with its artist, discuss and work lists.
 */
package io.swagger.client.model;

public class UserArtClipVO {
    private Integer code;
    private String msg;
    private UserArtClipVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserArtClipVOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UserArtClipVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
