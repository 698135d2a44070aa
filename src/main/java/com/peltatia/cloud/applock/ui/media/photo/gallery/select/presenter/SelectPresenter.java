/*
 * Keeps the checked photos and the album title, and chooses each screen response from them. The
 * model supplies the title and the album; the view reports toggles, back presses and confirm
 * clicks. With an empty selection, back closes the screen and confirm shows a hint. With photos
 * selected, back asks to discard and confirm asks to move. setView and setModel must run before
 * handleIntent.
 */
package com.peltatia.cloud.applock.ui.media.photo.gallery.select.presenter;

import android.content.Intent;

import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.media.photo.gallery.select.model.SelectListener;
import com.peltatia.cloud.applock.ui.media.photo.gallery.select.model.SelectPhotosModel;
import com.peltatia.cloud.applock.ui.media.photo.gallery.select.view.SelectPhotoView;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;
import com.peltatia.cloud.applock.ui.media.model.PhotoPair;

import java.util.ArrayList;

public class SelectPresenter extends BasePresenter<SelectPhotoView> implements SelectListener {

    private SelectPhotosModel model;

    /**
     * Null until setTitle runs; a toggle before that shows a title such as "null (1)".
     */
    private String title;

    /**
     * add does not check for duplicates, so the same photo reported as selected twice is counted
     * twice.
     */
    private ArrayList<Photo> selected = new ArrayList<>();

    @Override
    public void onMoveFailed() {

    }

    @Override
    public void onMoveSuccess() {
        getView().showMoveDoneDialog();
    }

    public void handleIntent(Intent intent) {
        model.applyIntent(intent);
    }

    public void onPhotoToggled(Photo photo) {
        // The photo's own isSelected value chooses whether it is added or removed.
        if (photo.isSelected()) {
            selected.add(photo);
        } else {
            selected.remove(photo);
        }

        if (selected.isEmpty()) {
            getView().showTitle(title);
        } else {
            // For example, title "Camera" with three photos selected shows "Camera (3)".
            getView().showTitle(title + " (" + selected.size() + ")");
        }
    }

    @Override
    public void onAlbumReady(PhotoDirectory album) {
        // Groups the photos two per row.
        ArrayList<PhotoPair> pairs = new ArrayList<>();
        // Three photos give two pairs, and the second pair has only a primary photo.
        for (int i = 0; i < album.getPhotos().size(); i += 2) {
            PhotoPair pair = new PhotoPair();
            pair.setPrimary(album.getPhotos().get(i));
            if (i + 1 < album.getPhotos().size()) {
                pair.setSecondary(album.getPhotos().get(i + 1));
            }
            pairs.add(pair);
        }

        getView().showPhotos(pairs);
    }

    public void setModel(SelectPhotosModel model) {
        this.model = model;
        this.model.setListener(this);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        getView().showTitle(title);
    }

    public void onBackRequested() {
        if (!selected.isEmpty()) {
            getView().showDiscardDialog();
        } else {
            getView().close();
        }
    }

    public void onConfirmClicked() {
        if (selected.isEmpty()) {
            getView().showNoSelection();
        } else {
            getView().showMoveInDialog();
        }
    }

    public void moveSelected() {
        // The list is handed over as is and is not cleared here.
        model.moveItems(selected);
    }
}
