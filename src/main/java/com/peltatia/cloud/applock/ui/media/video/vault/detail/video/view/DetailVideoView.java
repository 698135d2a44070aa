/*
 * Screen contract driven by DetailVideoPresenter: show the list at an index, record delete and
 * move-out results, open the info and confirm dialogs, share, toggle the controls and finish.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.detail.video.view;

import com.peltatia.cloud.applock.ui.base.BaseView;
import com.peltatia.cloud.applock.ui.media.model.Video;

import java.util.Vector;

public interface DetailVideoView extends BaseView {
    void showVideos(Vector<Video> videos, int position);

    void setDeletedResult(Video video);

    void setMovedOutResult(Video video);

    void showVideoInfo(Video video);

    void showDeleteDialog();

    void showMoveOutDialog();

    void finishWithOk();

    void shareVideo();

    void setControlsHidden(boolean hidden);
}
