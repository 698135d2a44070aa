package com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo.helper;

import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;

/**
 * Callback for manager {@link PhotoDetailHelper}
 */
public interface DetailCallback {
    /**
     * Photos album loaded due to the intent call
     *
     * @param album data album that was loaded
     */
    void onAlbumLoaded(PhotoDirectory album, int idFocus);

    /**
     * All tasks raised due rotate finished
     */
    void onRotateFinished();

    /**
     * All tasks raised due move photo finished
     */
    void onPhotoMoved(Photo photo);

    /**
     * All tasks raised due delete photo finished
     */
    void onPhotoDeleted(Photo photo);
}
