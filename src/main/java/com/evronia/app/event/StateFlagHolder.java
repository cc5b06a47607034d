/*
 * Wraps one package-visible boolean, set at construction and read back through getEnabled.
 */
package com.evronia.app.event;

public class StateFlagHolder {

    boolean enabled;

    public StateFlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
