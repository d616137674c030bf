/*
 * Mutable holder for one boolean, set at construction and changed through setEnabled.
 */
package com.ixtezo.job.push.model2;

public class BooleanHolder {
    public boolean enabled;
    public BooleanHolder(boolean flag) {
        this.enabled=flag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
