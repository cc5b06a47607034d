/*
 * Response wrapper carrying a status code, a message and a list of DiscussVO comments. DiscussVO
 * compares by value, so list operations such as contains and indexOf match comments field by
 * field.
 */
package io.swagger.client.model;

import java.util.List;

public class GalleryAllDiscussVO {
    private Integer code;
    private String msg;
    private List<DiscussVO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DiscussVO> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GalleryAllDiscussVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
