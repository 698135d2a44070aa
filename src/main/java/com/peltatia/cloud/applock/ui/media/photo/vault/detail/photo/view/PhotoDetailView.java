/*
 * Screen operations that PhotoDetailPresenter calls: showing or refreshing the photo vector at a
 * position, opening dialogs and extra actions, toggling controls, reporting moved or deleted
 * photos, and finishWithOk once none remain.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo.view;

import com.peltatia.cloud.applock.ui.base.BaseView;
import com.peltatia.cloud.applock.ui.media.model.Photo;

import java.util.Vector;

public interface PhotoDetailView extends BaseView {
    void showDeleteDialog();

    void showMoveOutDialog();

    void sharePhoto();

    void toggleMoreActions();

    void onPhotoDeleted(Photo photo);

    void showPhotos(Vector<Photo> photos, int position);

    void onPhotoMoved(Photo photo);

    void refreshPhotos(Vector<Photo> photos, int position);

    void setControlsHidden(boolean hidden);

    void finishWithOk();

    void showPhotoInfo(Photo photo);
}
