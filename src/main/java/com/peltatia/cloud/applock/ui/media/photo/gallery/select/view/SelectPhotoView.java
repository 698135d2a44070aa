/*
 * Screen contract for choosing photos: list them as pairs, set a title, show move-in, discard,
 * done and no-selection prompts, and close.
 */
package com.peltatia.cloud.applock.ui.media.photo.gallery.select.view;

import com.peltatia.cloud.applock.ui.base.BaseView;
import com.peltatia.cloud.applock.ui.media.model.PhotoPair;

import java.util.ArrayList;

public interface SelectPhotoView extends BaseView {
    void showPhotos(ArrayList<PhotoPair> photos);

    void showMoveInDialog();

    void showTitle(String title);

    void showDiscardDialog();

    void close();

    void showMoveDoneDialog();

    void showNoSelection();
}
