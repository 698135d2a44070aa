/*
 * Callbacks the detail helper fires: an album read from the intent with its focus index, and a
 * finished delete or move-out.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.detail.video.loader;

import com.peltatia.cloud.applock.ui.media.model.Video;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;

public interface DetailVideoListener {
    void onAlbumSelected(VideoDirectory folder, int id);

    void onDeleteDone(Video video);

    void onMoveOutDone(Video video);
}
