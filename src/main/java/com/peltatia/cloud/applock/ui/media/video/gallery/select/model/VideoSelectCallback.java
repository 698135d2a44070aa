/*
 * Events the selection model sends its listener: the loaded album's title and videos, and a move's
 * outcome.
 */
package com.peltatia.cloud.applock.ui.media.video.gallery.select.model;

import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;

public interface VideoSelectCallback {
    void onAlbumLoaded(VideoDirectory directory);

    void onTitleLoaded(String title);

    void onMoveFailed();

    void onMoveSuccess();
}
