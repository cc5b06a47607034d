/*
 * Returns a background image reference, a list of spaces and a list of tags, along with a code and
 * a message. Each list element wraps a single String name.
 */
package io.swagger.client.model;

import java.util.List;

public class InlineResponse20032 {
    private Integer code;
    private String msg;
    /**
     * A single String that toString prints in place, unlike the two lists, which print through
     * their own toString.
     */
    private String bgImage;
    private List<InlineResponse2003Spaces> spaces;
    private List<InlineResponse2003Tags> tags;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getBgImage() {
        return bgImage;
    }

    public List<InlineResponse2003Spaces> getSpaces() {
        return spaces;
    }

    public List<InlineResponse2003Tags> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        return "InlineResponse20032{code=" + code
                + ", msg=" + msg
                + ", bgImage=" + bgImage
                + ", spaces=" + spaces
                + ", tags=" + tags
                + "}";
    }
}
