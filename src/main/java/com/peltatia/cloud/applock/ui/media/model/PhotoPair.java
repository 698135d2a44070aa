/*
 * Holds two photos side by side, either of which may be left null until set.
 */
package com.peltatia.cloud.applock.ui.media.model;

public class PhotoPair {
    private Photo primary;
    private Photo secondary;

    public Photo getPrimary() {
        return primary;
    }

    public void setPrimary(Photo primary) {
        this.primary = primary;
    }

    public Photo getSecondary() {
        return secondary;
    }

    public void setSecondary(Photo secondary) {
        this.secondary = secondary;
    }
}
