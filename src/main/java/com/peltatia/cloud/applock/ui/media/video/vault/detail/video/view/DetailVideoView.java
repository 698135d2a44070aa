package com.peltatia.cloud.applock.ui.media.video.vault.detail.video.view;

import com.peltatia.cloud.applock.ui.base.BaseView;
import com.peltatia.cloud.applock.ui.media.model.Video;

import java.util.Vector;

/**
 * Screen contract that the presenter drives. showVideos gets the whole list plus the index to
 * focus.
 */
public interface DetailVideoView extends BaseView {
    void showVideos(Vector<Video> videos, int position);

    void addVideo(Video video);

    void hideVideo(Video video);

    void showVideo(Video video);

    void onScanFinished();

    void hideLoading();

    void onSingleTap();

    void onDoubleTap();

    void setOpeningAds(boolean selectMode);
}
