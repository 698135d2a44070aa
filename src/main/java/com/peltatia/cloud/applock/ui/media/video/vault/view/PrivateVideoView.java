/*
 * Callbacks that PrivateVideoPresenter uses to show album rows, show an empty vault, or open the
 * gallery.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.view;

import com.peltatia.cloud.applock.ui.base.BaseView;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectoryPair;

import java.util.ArrayList;

public interface PrivateVideoView extends BaseView {
    void showVideos(ArrayList<VideoDirectoryPair> videos);

    void showNoAlbums();

    void openGallery();
}
