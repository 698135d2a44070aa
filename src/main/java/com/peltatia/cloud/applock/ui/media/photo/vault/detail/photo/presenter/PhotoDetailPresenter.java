package com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo.presenter;

import android.content.Intent;

import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo.helper.DetailCallback;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo.helper.PhotoDetailHelper;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo.view.PhotoDetailView;

import java.util.Vector;

/**
 * Presenter for the photo detail screen
 */
public class PhotoDetailPresenter extends BasePresenter<PhotoDetailView> implements DetailCallback{
    private boolean controlsHidden;
    private PhotoDetailHelper helper;

    private Vector<Photo> photos;
    private int position;

    /**
     * Set helper instance
     */
    public void attachHelper(PhotoDetailHelper helper) {
        // Registers this presenter as the helper's callback. It must run before handleIntent or
        // any task method, since those use helper directly.
        this.helper = helper;
        this.helper.setCallback(this);
    }

    /**
     * Set current position of data set
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void handleIntent(Intent intent) {
        helper.handleIntent(intent);
    }

    //Events Received from calling helper.handleIntent
    @Override
    public void onAlbumLoaded(PhotoDirectory album, int position) {
        // photos holds whatever getPhotos returns. Later removals in removeAndAdvance act on that
        // same Vector.
        photos = album.getPhotos();
        this.position = position;
        getView().showPhotos(photos, this.position);
    }

    public void rotateLeft(Photo photo) {
        helper.rotateLeft(photo);
    }

    public void rotateRight(Photo photo) {
        helper.rotateRight(photo);
    }

    public void cancelTasks() {
        helper.cancelTasks();
    }

    //Events received from rotate helper task
    @Override
    public void onRotateFinished() {
        // Rotation changes no list entry or position, so the view just redraws the same set.
        getView().refreshPhotos(photos, position);
    }

    /**
     * Shows the photo's size and date
     */
    public void onDetailClick(Photo photo) {
        getView().showPhotoInfo(photo);
    }

    public void onDeleteClick() {
        getView().showDeleteDialog();
    }

    public void onMoreClick() {
        getView().toggleMoreActions();
    }

    //Events received from calling helper.movePhoto
    @Override
    public void onPhotoMoved(Photo photo) {
        //notify view that the photo was moved
        getView().onPhotoMoved(photo);
        //refresh photos after removing movedPhoto
        removeAndAdvance(photo);
    }

    //Events received from calling helper.deletePhoto

    @Override
    public void onPhotoDeleted(Photo photo) {
        //callback to view
        getView().onPhotoDeleted(photo);
        //refresh photos after removing deletedPhoto
        removeAndAdvance(photo);
    }

    /**
     * Post delete/move event, this method try to remove removePhoto from current data set
     * then refresh photo data to view
     * @param removePhoto photo needs to be removed
     */
    private void removeAndAdvance(Photo removePhoto) {
        //remove removePhoto in data set, then notify to view
        photos.remove(removePhoto);
        // After the last photo is removed, the view closes instead of being given an empty list.
        if (photos.isEmpty()) {
            getView().finishWithOk();
            return;
        }
        // Steps back one so the view lands on an earlier photo. Removing at position 3 of 5 shows
        // position 2 of the remaining 4. At 0 it stays 0, which is now the next photo.
        if (position > 0) position--;
        getView().showPhotos(photos, position);
    }

    public void toggleControls() {
        // The field starts false, so the first call passes true.
        controlsHidden = !controlsHidden;
        getView().setControlsHidden(controlsHidden);
    }

    public void onShareClick() {
        getView().sharePhoto();
    }

    public void deletePhoto(Photo photo) {
        helper.deletePhoto(photo);
    }

    public void onMoveOutClick() {
        getView().showMoveOutDialog();
    }

    public void movePhoto(Photo photo) {
        helper.movePhoto(photo);
    }
}
