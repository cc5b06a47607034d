/*
 * Wraps one style name; InlineResponse2002 uses it as the element type of its styles list.
 */
package io.swagger.client.model;

public class InlineResponse2003Styles {
    private String styleName;

    public String getStyleName() {
        return styleName;
    }

    @Override
    public String toString() {
        return "InlineResponse2003Styles{styleName=" + styleName
                + "}";
    }
}
