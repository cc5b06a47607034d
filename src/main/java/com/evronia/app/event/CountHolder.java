/*
 * Holds one mutable int in a public field set at construction.
 */
package com.evronia.app.event;

public class CountHolder {
    public int value;
    public CountHolder(int value) {
        this.value = value;
    }
}
