/*
 * Wraps an ArtClipVODataWorkSort model with two pieces of view state, a boolean show flag and an
 * int selection value.
 */
package com.evronia.app.bean;

import io.swagger.client.model.ArtClipVODataWorkSort;

import java.io.Serializable;
import java.util.Objects;

public class MyArtClipVODataWorkSort implements Serializable {

    /**
     * Serializing an instance works only if this model is serializable too or is null.
     */
    ArtClipVODataWorkSort data;
    private boolean setIs_show;
    int is_select;

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }

    public boolean isSetIs_show() {
        return setIs_show;
    }

    public void setSetIs_show(boolean setIs_show) {
        this.setIs_show = setIs_show;
    }

    public ArtClipVODataWorkSort getData() {
        return data;
    }

    public void setData(ArtClipVODataWorkSort data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyArtClipVODataWorkSort)) return false;
        MyArtClipVODataWorkSort that = (MyArtClipVODataWorkSort) o;
        // Only data counts, so wrappers of equal models are equal whatever their show flag or
        // selection, and indexOf finds an entry regardless of its selected state.
        return Objects.equals(getData(), that.getData());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getData());
    }

    @Override
    public String toString() {
        return "MyArtClipVODataWorkSort{" +
                "setIs_show=" + setIs_show +
                ", data=" + data +
                ", is_select=" + is_select +
                '}';
    }
}
