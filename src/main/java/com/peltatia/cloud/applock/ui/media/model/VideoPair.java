/*
 * Holds two videos side by side, either of which may be left null until set.
 */
package com.peltatia.cloud.applock.ui.media.model;

public class VideoPair {
    private Video primary;
    private Video secondary;

    public Video getPrimary() {
        return primary;
    }

    public void setPrimary(Video primary) {
        this.primary = primary;
    }

    public Video getSecondary() {
        return secondary;
    }

    public void setSecondary(Video secondary) {
        this.secondary = secondary;
    }
}
