/*
 * Holds a phone string plus three Boolean flags named qq, wx and xl. Each flag can be true, false
 * or null, and toString prints a null as null.
 */
package io.swagger.client.model;

public class MyBindInfoVOData {
    private String phone;
    private Boolean qq;
    private Boolean wx;
    private Boolean xl;

    public String getPhone() {
        return phone;
    }

    public Boolean getQq() {
        return qq;
    }

    public Boolean getWx() {
        return wx;
    }

    public Boolean getXl() {
        return xl;
    }

    @Override
    public String toString() {
        return "MyBindInfoVOData{phone=" + phone
                + ", qq=" + qq
                + ", wx=" + wx
                + ", xl=" + xl
                + "}";
    }
}
