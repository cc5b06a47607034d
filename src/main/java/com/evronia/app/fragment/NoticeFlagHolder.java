/*
 * Wraps one boolean set at construction and returned by getFlag.
 */
package com.evronia.app.fragment;

public class NoticeFlagHolder {
    boolean flag;

    public NoticeFlagHolder(boolean flag) {
        this.flag = flag;
    }


    public boolean getFlag() {
        return flag;
    }
}
