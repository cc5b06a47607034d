/*
 * Mutable holder pairing one string, kept in a field literally named String, with an int postion,
 * accessed through getters and setters.
 */
package com.evronia.app.bean;

public class VideoPath {
    String String;
    int postion;

    public String getString() {
        return String;
    }

    public void setString(String string) {
        this.String = string;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
