/*
 * Folder of photos whose list is created on first add or read, so getPhotos never returns null;
 * addPhoto ignores null photos.
 */
package com.peltatia.cloud.applock.ui.media.model;

import java.util.Vector;

public class PhotoDirectory extends Directory {
    private Vector<Photo> photos;

    public void addPhoto(Photo photo) {
        if (photo == null)
            return;

        if (photos == null) {
            photos = new Vector<>();
        }

        photos.add(photo);
    }

    public Vector<Photo> getPhotos() {
        if (photos == null) {
            photos = new Vector<>();
        }

        return photos;
    }
}
