/*
 * Folder of videos whose list is created on first add or read, so getVideos never returns null;
 * addVideo ignores null videos.
 */
package com.peltatia.cloud.applock.ui.media.model;

import java.util.Vector;

public class VideoDirectory extends Directory {
    private Vector<Video> videos;

    public void addVideo(Video video) {
        if (video == null)
            return;

        if (videos == null) {
            videos = new Vector<>();
        }

        videos.add(video);
    }

    public Vector<Video> getVideos() {
        if (videos == null) {
            videos = new Vector<>();
        }

        return videos;
    }
}
