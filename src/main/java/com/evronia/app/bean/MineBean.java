package com.evronia.app.bean;

/**
 * One row of the menu on the mine screen. icon is a drawable resource id; type_top and
 * type_bottom mark the first and last row of a group.
 */
public class MineBean {
    private int id;
    private int icon;
    private String title;
    private boolean type_top;
    private boolean type_bottom;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isType_top() {
        return type_top;
    }

    public void setType_top(boolean type_top) {
        this.type_top = type_top;
    }

    public boolean isType_bottom() {
        return type_bottom;
    }

    public void setType_bottom(boolean type_bottom) {
        this.type_bottom = type_bottom;
    }
}
