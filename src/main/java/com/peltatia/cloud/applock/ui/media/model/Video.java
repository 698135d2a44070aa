package com.peltatia.cloud.applock.ui.media.model;

public class Video extends MediaItem {
    /**
     * Every video starts with the ".video" type, which sets it apart from photos.
     */
    public Video() {
        setType(".video");
    }
}
