/*
 * Wraps one package-visible boolean, set at construction and read through getEnabled.
 */
package com.evronia.app.event;

public class FlagHolder {

    boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
