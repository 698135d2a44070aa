/*
 * Declares the calls the presenter makes into that screen: the title and the video rows, and
 * opening one video by its index in the album. It also covers closing, switching between the
 * select and default menus, and marking or clearing the select-all state. The last group asks for
 * dialogs before discarding, deleting or moving out.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.detail.view;

import com.peltatia.cloud.applock.ui.base.BaseView;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;
import com.peltatia.cloud.applock.ui.media.model.VideoTriple;

import java.util.ArrayList;

/**
 * Screen showing one vault album's videos three per row, driven by DetailPresenter.
 */
public interface DetailView extends BaseView {
    void setTitle(String title);

    void showVideos(ArrayList<VideoTriple> videos);

    void openVideo(int index, VideoDirectory album);

    void close();

    void showDiscardDialog();

    void showNoSelectionMessage();

    void showDeleteDialog();

    void showMoveOutDialog();

    void showSelectMenu();

    void showDefaultMenu();

    void showNativeAd();

    void setAllSelected();

    void unsetAllSelected();
}
