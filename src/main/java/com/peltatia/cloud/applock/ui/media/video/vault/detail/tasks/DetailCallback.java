/*
 * Receives album, title and finished move-out or delete events from the task controller.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.detail.tasks;

import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;

public interface DetailCallback {
    void onMoveOutFinished();

    void onDeleteFinished();

    void setAlbum(VideoDirectory album);

    void setTitle(String name);
}
