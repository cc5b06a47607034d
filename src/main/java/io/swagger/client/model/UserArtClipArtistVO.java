/*
 * Wraps a code, a message and a list of UserVO entries; toString prints the list through its own
 * toString, so each UserVO appears in full and a null list prints as null.
 */
package io.swagger.client.model;

import java.util.List;

public class UserArtClipArtistVO {
    private Integer code;
    private String msg;
    private List<UserVO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<UserVO> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UserArtClipArtistVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
