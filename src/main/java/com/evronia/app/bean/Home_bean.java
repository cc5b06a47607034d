package com.evronia.app.bean;

/**
 * An uploaded image: title holds the path the upload returned, url the address it is shown from.
 */
public class Home_bean {
    private String title;
    private String url;

    public Home_bean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
