/*
 * Implemented by PrivatePhotoActivity: showPhotos and showNoAlbums refill the album list, and
 * openGallery opens the gallery screen.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault.view;

import com.peltatia.cloud.applock.ui.base.BaseView;
import com.peltatia.cloud.applock.ui.media.model.DirectoryPair;

import java.util.ArrayList;

/**
 * Screen callbacks driven by PrivatePhotoPresenter.
 */
public interface PrivatePhotoView extends BaseView {
    void showPhotos(ArrayList<DirectoryPair> photos);
    void openGallery();
    void showNoAlbums();
}
