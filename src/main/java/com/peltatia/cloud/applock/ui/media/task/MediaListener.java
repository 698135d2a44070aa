package com.peltatia.cloud.applock.ui.media.task;

import com.peltatia.cloud.applock.ui.media.model.Directory;

import java.util.Vector;

/**
 * Receives album-load results. loadGalleryAlbums calls onNoAlbums instead when no album is
 * found.
 */
public interface MediaListener {
    void onAlbumsLoaded(Vector<? extends Directory> directories);
    void onNoAlbums();
}
