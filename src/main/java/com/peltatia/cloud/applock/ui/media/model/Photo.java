package com.peltatia.cloud.applock.ui.media.model;

public class Photo extends MediaItem {
    /**
     * Stays -1 until setOrientation is called.
     */
    private int orientation = -1;

    /**
     * Every photo starts with the ".photo" type, which sets it apart from videos.
     */
    public Photo() {
        setType(".photo");
    }

    public Photo(String filePath) {
        setType(".photo");
        setFilePath(filePath);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

}
