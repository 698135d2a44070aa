/*
 * Drives the album grid screen: it holds the album's photos, shows them in rows of three, tracks
 * which ones are selected and puts their count in the title. It is the AlbumTaskListener for
 * AlbumTaskController, which supplies the album and title from the intent and reports when delete
 * or move-out tasks end. setTaskController must come before handleIntent or any task call, and the
 * album must be set before selection or row methods run. When either task ends, the selected
 * photos leave the album and the grid is rebuilt, or the screen closes if the album is empty.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault.detail.presenter;

import android.content.Intent;

import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.interactor.AlbumTaskController;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.interactor.AlbumTaskListener;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.view.DetailPhotoView;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;
import com.peltatia.cloud.applock.ui.media.model.PhotoTriple;

import java.util.ArrayList;

public class VaultDetailPresenter extends BasePresenter<DetailPhotoView> implements AlbumTaskListener {
    private PhotoDirectory album;
    private AlbumTaskController taskController;
    /**
     * Photos currently chosen, in the order they were reported; this list itself is handed to the
     * delete and unlock tasks.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();
    private String albumTitle;
    private boolean selectMode;

    private void updateTitle() {
        if (selectedPhotos.isEmpty()) {
            // For example, album "Trip" with 2 selected shows "Trip (2)", and with none selected
            // shows just "Trip".
            getView().setTitle(albumTitle);
        } else {
            getView().setTitle(albumTitle + " (" + selectedPhotos.size() + ")");
        }
    }

    // Groups the album's photos into rows of three for the grid.
    private void rebuildRows() {
        ArrayList<PhotoTriple> rows = new ArrayList<>();
        // For example, 7 photos give rows [0,1,2], [3,4,5] and [6], and the last row has its
        // second and third slots left unset.
        int photoCount = album.getPhotos().size();
        for (int i = 0; i < photoCount; i += 3) {
            PhotoTriple triple = new PhotoTriple();
            triple.setFirst(album.getPhotos().get(i));
            int idx = i + 1;
            if (idx < photoCount) {
                triple.setSecond(album.getPhotos().get(idx));

                idx = i + 2;
                if (idx < photoCount) {
                    triple.setThird(album.getPhotos().get(idx));
                }
            }
            rows.add(triple);
        }
        if (!rows.isEmpty()) {
            getView().showRows(rows);
        } else {
            getView().closeView();
        }
    }

    private void removeSelected() {
        for (Photo p : selectedPhotos) {
            // remove drops the first element equal to p, and a photo that is not found leaves the
            // album unchanged.
            album.getPhotos().remove(p);
        }
        // Cleared only after the album is updated, because the loop above reads it.
        selectedPhotos.clear();
        updateTitle();
        rebuildRows();
    }

    @Override
    public void onDeleteFinished() {
        removeSelected();
    }

    @Override
    public void setAlbum(PhotoDirectory album) {
        this.album = album;
        rebuildRows();
    }

    @Override
    public void onMoveOutFinished() {
        removeSelected();
    }

    public void setTaskController(AlbumTaskController controller) {
        this.taskController = controller;
        // This presenter becomes the controller's listener, which handleIntent and the end of each
        // task depend on.
        this.taskController.setListener(this);
    }

    @Override
    public void setAlbumTitle(String title) {
        this.albumTitle = title;
        getView().setTitle(albumTitle);
    }

    public void handleIntent(Intent intent) {
        // Needs setTaskController first; the album and title come back through setAlbum and
        // setAlbumTitle.
        this.taskController.handleIntent(intent);
    }

    public void toggleSelectMode() {
        this.selectMode = !this.selectMode;
        if (this.selectMode) {
            getView().showSelectMode();
        } else {
            getView().hideSelectMode();
        }
    }

    public void onSelectionChanged(Photo photo) {
        if (photo == null) {
            return;
        }
        // Relies on the caller having already set the photo's flag; a photo reported as selected
        // twice is added twice.
        if (photo.isSelected()) {
            selectedPhotos.add(photo);
        } else {
            selectedPhotos.remove(photo);
        }
        if (selectedPhotos.isEmpty()) {
            getView().onNothingSelected();
        } else {
            // All-selected is reported only when the selection count equals the album size.
            if (selectedPhotos.size() == album.getPhotos().size()) {
                getView().onAllSelected();
            }
        }
        updateTitle();
    }

    public void restoreSelection(ArrayList<PhotoTriple> rows) {
        selectedPhotos.clear();
        // A null slot is skipped by onSelectionChanged's null check.
        for (PhotoTriple row : rows) {
            onSelectionChanged(row.getFirst());
            onSelectionChanged(row.getSecond());
            onSelectionChanged(row.getThird());
        }
    }

    public void onBack() {
        if (!selectedPhotos.isEmpty()) {
            getView().showDiscardDialog();
        } else {
            getView().closeView();
        }
    }

    public void onDeleteClicked() {
        if (selectedPhotos.isEmpty()) {
            getView().showNoSelection();
        } else {
            getView().confirmDelete();
        }
    }

    public void deleteSelected() {
        // Passes the live selection list; onDeleteFinished then removes those photos and clears
        // the list.
        taskController.startDelete(selectedPhotos);
    }

    public void onMoveOutClicked(){
        if (selectedPhotos.isEmpty()) {
            getView().showNoSelection();
        } else {
            getView().showMoveOutDialog();
        }
    }

    public void moveOutSelected() {
        taskController.startMoveOut(selectedPhotos);
    }

    public void cancelTasks() {
        taskController.cancelTasks();
    }

    /**
     * Removes only the first photo whose file path matches. With no match, the grid is left
     * untouched.
     */
    public void removePhoto(String path){
        AppLog.logDebug(tag, "removePhotoAndRefreshView: " + path);
        int removedPosition = -1;
        for (int i = 0; i < album.getPhotos().size(); i++) {
            if (album.getPhotos().get(i).getFilePath().equals(path)) {
                removedPosition = i;
                break;
            }
        }
        if (removedPosition >= 0) {
            album.getPhotos().remove(removedPosition);
            rebuildRows();
        }
    }

    /**
     * Opens the viewer at the first album position with the same file path. Nothing opens if
     * no photo matches.
     */
    public void onPhotoClicked(Photo photo) {
        if (photo == null)
            return;
        for (int i = 0; i < album.getPhotos().size(); i++) {
            if (photo.getFilePath().equals(album.getPhotos().get(i).getFilePath())) {
                this.getView().openPhoto(i, album);
                break;
            }
        }
    }

    /**
     * Unlike toggleSelectMode, this always turns select mode on, after showing the ad.
     */
    public void enterSelectMode() {
        getView().showNativeAd();
        selectMode = true;
        getView().showSelectMode();
    }
}
