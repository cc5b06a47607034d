/*
 * Holds one mutable boolean in a public field set at construction.
 */
package com.evronia.app.event;

public class BooleanHolder {
    public boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}
