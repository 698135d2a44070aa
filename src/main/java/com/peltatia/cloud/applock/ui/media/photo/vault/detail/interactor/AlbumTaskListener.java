/*
 * Callbacks through which AlbumTaskController passes an album, its title and the end of each task.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault.detail.interactor;

import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;

public interface AlbumTaskListener {
    void onDeleteFinished();
    void setAlbum(PhotoDirectory album);
    void setAlbumTitle(String title);
    void onMoveOutFinished();
}
