/*
 * Holds seven strings that Gson maps by field name, except one mapped under a different key; each
 * getter returns its string unchanged, and toString prints them all.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

public class WxpayVOData {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword and cannot name a field, so the value lives in packageValue and
     * this annotation makes Gson read and write it under the JSON key package.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    /**
     * Named after the JSON key rather than the field, matching the package label that toString
     * prints.
     */
    public String getPackage() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "WxpayVOData{appid=" + appid
                + ", partnerid=" + partnerid
                + ", prepayid=" + prepayid
                + ", package=" + packageValue
                + ", noncestr=" + noncestr
                + ", timestamp=" + timestamp
                + ", sign=" + sign
                + "}";
    }
}
