package com.peltatia.cloud.applock.ui.media.photo.vault.view;

import com.peltatia.cloud.applock.ui.base.BaseView;
import com.peltatia.cloud.applock.ui.media.model.DirectoryPair;

import java.util.ArrayList;

/**
 * Screen callbacks driven by PrivatePhotoPresenter; the names are reused for the empty-vault and
 * add-button cases.
 */
public interface PrivatePhotoView extends BaseView {
    void showPhotos(ArrayList<DirectoryPair> photos);
    void onScanFinished();
    void onDoubleTap();
}
