package io.swagger.client.model;

/**
 * Describes an app version: a newest flag, version code and name, update text and an apk string.
 * Only updateContent has a setter, so the other fields are never assigned inside this class.
 */
public class AppVersionVO {
    private Boolean newest;
    private String versionCode;
    private String versionName;
    private String updateContent;
    private String apk;

    /**
     * Returns a boxed Boolean, so unboxing it directly in a condition throws NullPointerException
     * when the field was never filled.
     */
    public Boolean getNewest() {
        return newest;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getApk() {
        return apk;
    }

    @Override
    public String toString() {
        return "AppVersionVO{newest=" + newest
                + ", versionCode=" + versionCode
                + ", versionName=" + versionName
                + ", updateContent=" + updateContent
                + ", apk=" + apk
                + "}";
    }
}
