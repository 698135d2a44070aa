/*
 * Declares the calls a presenter makes into an album screen of hidden photos. It sets the title
 * and rows, switches between normal and select mode, and reports when none or all items are
 * selected. It also asks for dialogs before discarding, deleting or moving out, and opens one
 * photo with its album.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault.detail.view;

import com.peltatia.cloud.applock.ui.base.BaseView;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;
import com.peltatia.cloud.applock.ui.media.model.PhotoTriple;

import java.util.ArrayList;

/**
 * Contract between VaultDetailPresenter and the vault album screen.
 */
public interface DetailPhotoView extends BaseView {
    void setTitle(String title);

    void showRows(ArrayList<PhotoTriple> rows);

    void closeView();

    void showSelectMode();

    void hideSelectMode();

    void onNothingSelected();

    void onAllSelected();

    void showDiscardDialog();

    void showNoSelection();

    void confirmDelete();

    void showMoveOutDialog();

    void openPhoto(int index, PhotoDirectory album);

    void showNativeAd();
}
