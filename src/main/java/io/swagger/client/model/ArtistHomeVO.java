/*
 * Response wrapper for a status code, a message and one ArtistHomeVOData payload. Compare code
 * with equals rather than ==, because boxed Integers outside -128..127 are distinct objects.
 */
package io.swagger.client.model;

public class ArtistHomeVO {
    private Integer code;
    private String msg;
    private ArtistHomeVOData data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArtistHomeVOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ArtistHomeVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
