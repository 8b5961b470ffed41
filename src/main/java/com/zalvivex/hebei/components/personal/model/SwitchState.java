/*
 * Holds an enabled flag that is set in the constructor; no setter is provided.
 */
package com.zalvivex.hebei.components.personal.model;

public class SwitchState {
    boolean enabled;

    public SwitchState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
