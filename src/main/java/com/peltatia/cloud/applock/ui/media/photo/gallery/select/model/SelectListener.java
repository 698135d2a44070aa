/*
 * Callbacks through which SelectPhotosModel reports the album, its title and the outcome of a
 * move.
 */
package com.peltatia.cloud.applock.ui.media.photo.gallery.select.model;

import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;

public interface SelectListener {

    void onAlbumReady(PhotoDirectory photoDirectory);

    void onMoveFailed();

    void onMoveSuccess();

    void setTitle(String title);
}
