/*
 * Returns a list of art tags and a list of styles with a code and a message; the style entries
 * reuse InlineResponse2003Styles.
 */
package io.swagger.client.model;

import java.util.List;

public class InlineResponse2002 {
    private Integer code;
    private String msg;
    private List<InlineResponse2002ArtTags> artTags;
    /**
     * Shares its element type with nothing else shown, but the class belongs to the
     * InlineResponse2003 family, so a change to that class also changes this list.
     */
    private List<InlineResponse2003Styles> styles;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<InlineResponse2002ArtTags> getArtTags() {
        return artTags;
    }

    public List<InlineResponse2003Styles> getStyles() {
        return styles;
    }

    @Override
    public String toString() {
        return "InlineResponse2002{code=" + code
                + ", msg=" + msg
                + ", artTags=" + artTags
                + ", styles=" + styles
                + "}";
    }
}
