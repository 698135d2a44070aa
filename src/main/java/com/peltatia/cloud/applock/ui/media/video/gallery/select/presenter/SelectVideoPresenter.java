/*
 * Presenter for the video selection screen. It passes the launching Intent to SelectVideoModel and
 * receives the album back through VideoSelectCallback, then regroups the videos into VideoPair
 * rows for the view. It tracks which videos are ticked, shows their count in the title, and
 * chooses between a select prompt, a confirmation, a discard dialog or closing. attachModel must
 * run first. moveSelectedVideos hands the current selection to the model, whose result returns
 * through onMoveSuccess or onMoveFailed.
 */
package com.peltatia.cloud.applock.ui.media.video.gallery.select.presenter;

import android.content.Intent;

import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.media.model.Video;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;
import com.peltatia.cloud.applock.ui.media.model.VideoPair;
import com.peltatia.cloud.applock.ui.media.video.gallery.select.model.SelectVideoModel;
import com.peltatia.cloud.applock.ui.media.video.gallery.select.model.VideoSelectCallback;
import com.peltatia.cloud.applock.ui.media.video.gallery.select.view.SelectVideoView;

import java.util.ArrayList;

public class SelectVideoPresenter extends BasePresenter<SelectVideoView> implements VideoSelectCallback {
    private SelectVideoModel model;
    /**
     * Ticked videos in the order they were ticked, kept in step with each Video's selected flag by
     * onVideoToggled.
     */
    private ArrayList<Video> selectedVideos = new ArrayList<>();
    /**
     * Album name from onTitleLoaded; the selection count is appended to it.
     */
    private String title;

    @Override
    public void onMoveSuccess() {
        getView().showMoveDoneDialog();
    }

    public void handleIntent(Intent intent) {
        model.handleIntent(intent);
    }

    @Override
    public void onAlbumLoaded(VideoDirectory directory) {
        ArrayList<VideoPair> videoPairs = new ArrayList<>();

        // Group the album's videos two per row
        for (int i = 0; i < directory.getVideos().size(); i += 2) {
            VideoPair pair = new VideoPair();
            pair.setPrimary(directory.getVideos().get(i));
            // With an odd count the last pair has no secondary. For example, 5 videos give pairs
            // (0,1), (2,3) and (4).
            if ((i + 1) < directory.getVideos().size()) {
                pair.setSecondary(directory.getVideos().get(i + 1));
            }
            videoPairs.add(pair);
        }

        getView().showVideos(videoPairs);
    }

    /**
     * Expects the video's selected flag to have already been flipped. A selected video is appended
     * and an unselected one removed; remove takes out the first equal element.
     */
    public void onVideoToggled(Video video) {
        if (video.isSelected()) {
            selectedVideos.add(video);
        } else {
            selectedVideos.remove(video);
        }

        if (selectedVideos.isEmpty()) {
            getView().setTitle(this.title);
        } else {
            // For example, album "Camera" with 3 ticked videos shows "Camera (3)". When the last
            // one is unticked, the plain name returns.
            getView().setTitle(this.title + " (" + selectedVideos.size() + ")");
        }
    }

    /**
     * Must run before handleIntent or moveSelectedVideos, since both use the model; it also
     * registers this presenter as the model's listener.
     */
    public void attachModel(SelectVideoModel model) {
        this.model = model;
        this.model.setListener(this);
    }

    @Override
    public void onTitleLoaded(String title) {
        this.title = title;
        getView().setTitle(title);
    }

    @Override
    public void onMoveFailed() {
    }

    public void onActionClick() {
        // With nothing ticked the view asks the user to select instead of confirming.
        if (selectedVideos.isEmpty()) {
            getView().showSelectPrompt();
        } else {
            getView().showSelectionConfirm();
        }
    }

    public void onBack() {
        // Leaving with a selection asks before discarding it; with none the screen closes at once.
        if (!selectedVideos.isEmpty()) {
            getView().showDiscardDialog();
        } else {
            getView().close();
        }
    }

    public void moveSelectedVideos() {
        // The live selection list itself is passed to the model, not a snapshot.
        model.moveVideos(selectedVideos);
    }
}
