/*
 * Screen operations for the album list: albums paired two per row, or an empty state when there
 * are none.
 */
package com.peltatia.cloud.applock.ui.media.video.gallery.view;

import com.peltatia.cloud.applock.ui.base.BaseView;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectoryPair;

import java.util.ArrayList;

public interface GalleryVideoView extends BaseView {
    void showAlbums(ArrayList<VideoDirectoryPair> albums);

    void showNoAlbums();
}
