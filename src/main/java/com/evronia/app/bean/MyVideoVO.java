/*
 * Pairs a VideoVO model with an int selection value and a boolean show flag. Unlike the art clip
 * wrappers it is not Serializable and keeps default identity equality.
 */
package com.evronia.app.bean;

import io.swagger.client.model.VideoVO;

public class MyVideoVO {

    VideoVO data;
    int is_select;
    boolean is_show;

    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public VideoVO getData() {
        return data;
    }

    public void setData(VideoVO data) {
        this.data = data;
    }

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }
}
