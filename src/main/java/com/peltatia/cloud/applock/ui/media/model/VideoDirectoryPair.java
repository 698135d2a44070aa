/*
 * Holds two video folders side by side, either of which may be null, in the same way DirectoryPair
 * does for photo folders.
 */
package com.peltatia.cloud.applock.ui.media.model;

public class VideoDirectoryPair {
    private VideoDirectory primary;
    private VideoDirectory secondary;

    public VideoDirectory getPrimary() {
        return primary;
    }

    public void setPrimary(VideoDirectory primary) {
        this.primary = primary;
    }

    public VideoDirectory getSecondary() {
        return secondary;
    }

    public void setSecondary(VideoDirectory secondary) {
        this.secondary = secondary;
    }
}
