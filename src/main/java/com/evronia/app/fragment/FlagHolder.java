package com.evronia.app.fragment;

/**
 * Boolean holder with no setter; code in the same package writes flag directly.
 */
public class FlagHolder {
    boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }


    public boolean getFlag() {
        return flag;
    }
}
