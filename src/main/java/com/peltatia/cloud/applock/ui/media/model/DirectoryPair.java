/*
 * Holds two photo folders side by side, either of which may be null; the gallery screen's album
 * list is made of these pairs.
 */
package com.peltatia.cloud.applock.ui.media.model;

public class DirectoryPair {
    private PhotoDirectory primary;
    private PhotoDirectory secondary;

    public PhotoDirectory getPrimary() {
        return primary;
    }

    public void setPrimary(PhotoDirectory primary) {
        this.primary = primary;
    }

    public PhotoDirectory getSecondary() {
        return secondary;
    }

    public void setSecondary(PhotoDirectory secondary) {
        this.secondary = secondary;
    }
}
