/*
 * Presents one album's videos one at a time. The helper delivers the album and focus index, and
 * the presenter keeps the list and the current index. Every move or removal redraws through the
 * view. Delete and move-out go through the helper, and when they finish the view records the
 * result and the video is dropped from the list. setHelper must run before handleIntent, because
 * it registers this presenter as the helper's listener.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.detail.video.presenter;

import android.content.Intent;

import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.media.model.Video;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.video.loader.DetailVideoHelper;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.video.loader.DetailVideoListener;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.video.view.DetailVideoView;

import java.util.Vector;

public class DetailVideoPresenter extends BasePresenter<DetailVideoView> implements DetailVideoListener {

    private DetailVideoHelper helper;
    private Vector<Video> videos;
    private int position;
    private boolean controlsHidden;

    @Override
    public void onAlbumSelected(VideoDirectory folder, int id) {
        videos = folder.getVideos();
        position = id;
        getView().showVideos(videos, position);
    }

    @Override
    public void onDeleteDone(Video video) {
        // The result is recorded before removal, so it is already set when removing the last video
        // finishes the screen.
        getView().setDeletedResult(video);
        removeVideo(video);
    }

    public void setHelper(DetailVideoHelper helper) {
        this.helper = helper;
        this.helper.setListener(this);
    }

    public void handleIntent(Intent data) {
        helper.handleIntent(data);
    }

    @Override
    public void onMoveOutDone(Video video) {
        getView().setMovedOutResult(video);
        removeVideo(video);
    }

    public void nextVideo() {
        // Clamped at the end: with 5 videos at index 4, the index stays 4 but the view is still
        // redrawn.
        if (position < videos.size() - 1) {
            position++;
        }
        getView().showVideos(videos, position);
    }

    /**
     * Once the last video is removed, finishWithOk is called instead of redrawing. Otherwise the
     * index steps back by one, but not below 0, and the list is redrawn.
     */
    public void removeVideo(Video video) {
        // Vector.remove(Object) matches by equals and removes only the first match.
        videos.remove(video);
        if (videos.isEmpty()) {
            getView().finishWithOk();
        } else
            previousVideo();
    }

    public void previousVideo() {
        if (position > 0) {
            position--;
        }
        getView().showVideos(videos, position);
    }

    public void onDetailClick(Video video) {
        getView().showVideoInfo(video);
    }

    public void onDeleteClick() {
        getView().showDeleteDialog();
    }

    public void deleteVideo(Video video) {
        helper.startDeleteTask(video);
    }

    public void onMoveOutClick() {
        getView().showMoveOutDialog();
    }

    public void moveOutVideo(Video video) {
        helper.startMoveOutTask(video);
    }

    public void onShareClick() {
        getView().shareVideo();
    }

    public void toggleControls() {
        // The flag starts false, so the first toggle hides the controls.
        controlsHidden = !controlsHidden;
        getView().setControlsHidden(controlsHidden);
    }

    public void cancelTasks() {
        helper.cancelTasks();
    }
}
