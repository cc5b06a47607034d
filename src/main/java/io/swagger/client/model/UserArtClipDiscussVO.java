/*
 * Wraps a code, a message and a list of ArtistDynamicVOData items, the same item type
 * UserArtClipVOData keeps in its discuss list; toString embeds the list's own text.
 */
package io.swagger.client.model;

import java.util.List;

public class UserArtClipDiscussVO {
    private Integer code;
    private String msg;
    private List<ArtistDynamicVOData> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ArtistDynamicVOData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UserArtClipDiscussVO{code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + "}";
    }
}
