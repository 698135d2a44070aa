/*
 * Screen contract for the album gallery: show album pairs, or an empty state when there are none.
 */
package com.peltatia.cloud.applock.ui.media.photo.gallery.view;

import com.peltatia.cloud.applock.ui.base.BaseView;
import com.peltatia.cloud.applock.ui.media.model.DirectoryPair;

import java.util.ArrayList;

public interface GalleryView extends BaseView {
    void showAlbums(ArrayList<DirectoryPair> albums);

    void showNoAlbums();
}
