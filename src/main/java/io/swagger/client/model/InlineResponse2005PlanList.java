/*
 * Describes one plan entry by beizhu, an images String and createTime, all plain Strings, so the
 * time is never parsed here.
 */
package io.swagger.client.model;

public class InlineResponse2005PlanList {
    private String beizhu;
    private String images;
    private String createTime;

    public String getBeizhu() {
        return beizhu;
    }

    public String getImages() {
        return images;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "InlineResponse2005PlanList{beizhu=" + beizhu
                + ", images=" + images
                + ", createTime=" + createTime
                + "}";
    }
}
