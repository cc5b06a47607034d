/*
 * Carries two strings, path and url, as the data body of UploadImageVO; both have no setter and
 * print as null in toString when unset.
 */
package io.swagger.client.model;

public class UploadImageVOData {
    private String path;
    private String url;

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "UploadImageVOData{path=" + path
                + ", url=" + url
                + "}";
    }
}
