/*
 * Wraps one space name; toString prints it, or the text null if it is unset.
 */
package io.swagger.client.model;

public class InlineResponse2003Spaces {
    private String spaceName;

    public String getSpaceName() {
        return spaceName;
    }

    @Override
    public String toString() {
        return "InlineResponse2003Spaces{spaceName=" + spaceName
                + "}";
    }
}
