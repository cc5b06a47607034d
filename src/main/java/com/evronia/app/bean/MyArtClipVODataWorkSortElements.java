/*
 * Wraps an ArtClipSortWorkGetVOData model with a boolean show flag and an int selection value,
 * with equality and hash defined by the model alone.
 */
package com.evronia.app.bean;

import io.swagger.client.model.ArtClipSortWorkGetVOData;

import java.io.Serializable;
import java.util.Objects;

public class MyArtClipVODataWorkSortElements implements Serializable {

    ArtClipSortWorkGetVOData data;
    private boolean setIs_show;
    int is_select;

    public ArtClipSortWorkGetVOData getData() {
        return data;
    }

    public void setData(ArtClipSortWorkGetVOData data) {
        this.data = data;
    }

    public boolean isSetIs_show() {
        return setIs_show;
    }

    public void setSetIs_show(boolean setIs_show) {
        this.setIs_show = setIs_show;
    }

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyArtClipVODataWorkSortElements)) return false;
        MyArtClipVODataWorkSortElements that = (MyArtClipVODataWorkSortElements) o;
        // Two wrappers of equal models compare equal even when one is selected and the other is
        // not, and they hash alike, so a HashSet keeps only one of them.
        return Objects.equals(getData(), that.getData());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getData());
    }
}
