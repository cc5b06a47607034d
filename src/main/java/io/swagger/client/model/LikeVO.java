/*
 * Wraps a LikeDataVO payload with a code and a message; the count is read via
 * getData().getLikeNum(), and that call fails if data is null.
 */
package io.swagger.client.model;

public class LikeVO {
    private Integer code;
    private String msg;
    private LikeDataVO data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LikeDataVO getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LikeVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
