/*
 * Collects templateid, name, phone, remarks and a list of imgs, each with a getter and a setter,
 * so a caller builds it step by step and every unset field stays null. setImgs stores the given
 * list reference, so later changes to that list show up here. toString prints all five fields,
 * phone included.
 */
package io.swagger.client.model;

import java.util.List;

public class RecommendSignupParameters {
    private Integer templateid;
    private String name;
    private String phone;
    private String remarks;
    private List<String> imgs;

    public Integer getTemplateid() {
        return templateid;
    }

    public void setTemplateid(Integer templateid) {
        this.templateid = templateid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    @Override
    public String toString() {
        return "RecommendSignupParameters{templateid=" + templateid
                + ", name=" + name
                + ", phone=" + phone
                + ", remarks=" + remarks
                + ", imgs=" + imgs
                + "}";
    }
}
