/*
 * Wraps a result code, a message and a list of UserCollectDiscussVO items; toString calls the
 * list's own toString, which decides how the items print.
 */
package io.swagger.client.model;

import java.util.List;

public class ArtClipDiscussVO {
    private Integer code;
    private String msg;
    private List<UserCollectDiscussVO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes to it show up in this
     * object.
     */
    public List<UserCollectDiscussVO> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ArtClipDiscussVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
