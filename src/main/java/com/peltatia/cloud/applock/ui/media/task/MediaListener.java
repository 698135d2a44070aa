package com.peltatia.cloud.applock.ui.media.task;

import com.peltatia.cloud.applock.ui.media.model.Directory;

import java.util.Vector;

/**
 * Receives album-load results. loadGalleryAlbums calls onDataCleared instead when no album is
 * found.
 */
public interface MediaListener {
    void onPhotosLoaded(Vector<? extends Directory> directories);
    void onDataCleared();
}
