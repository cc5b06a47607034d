/*
 * Wraps a VideoVO payload with a code and a message; code is a boxed Integer, so an absent value
 * reads as null rather than 0.
 */
package io.swagger.client.model;

public class GetVideoByIdVO {
    private Integer code;
    private String msg;
    private VideoVO data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public VideoVO getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GetVideoByIdVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
