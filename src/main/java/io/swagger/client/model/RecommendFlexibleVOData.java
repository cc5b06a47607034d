/*
 * Holds a title, a subtitle, a date string, a signup flag and a list of FlexibleTemplateDetailVO
 * items, all read-only. date stays a raw string, and signup is a boxed Boolean that can be null,
 * so callers must check it before unboxing.
 */
package io.swagger.client.model;

import java.util.List;

public class RecommendFlexibleVOData {
    private String title;
    private String subtitle;
    private String date;
    private Boolean signup;
    private List<FlexibleTemplateDetailVO> items;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDate() {
        return date;
    }

    public Boolean getSignup() {
        return signup;
    }

    public List<FlexibleTemplateDetailVO> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "RecommendFlexibleVOData{title=" + title
                + ", subtitle=" + subtitle
                + ", date=" + date
                + ", signup=" + signup
                + ", items=" + items
                + "}";
    }
}
