/*
 * Holds one mutable int in a public field, copied from the constructor argument.
 */
package com.evronia.app.event;

public class IntHolder {
    public int value;

    public IntHolder(int flag) {
        this.value = flag;
    }
}
