/*
 * Loads gallery albums and hands them to the view as rows. loadAlbums goes through the helper, and
 * the helper's loader reports back to this presenter through the MediaListener callbacks.
 * setHelper must run before loadAlbums, because it both stores the helper and registers this
 * presenter as the helper's listener.
 */
package com.peltatia.cloud.applock.ui.media.photo.gallery.presenter;

import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.media.photo.gallery.model.PhotoActionHelper;
import com.peltatia.cloud.applock.ui.media.photo.gallery.view.GalleryView;
import com.peltatia.cloud.applock.ui.media.task.MediaListener;
import com.peltatia.cloud.applock.ui.media.model.Directory;
import com.peltatia.cloud.applock.ui.media.model.DirectoryPair;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;

import java.util.ArrayList;
import java.util.Vector;

public class GalleryPresenter extends BasePresenter<GalleryView> implements MediaListener {

    private PhotoActionHelper helper;

    @Override
    public void onNoAlbums() {
        getView().showNoAlbums();
    }

    public void setHelper(PhotoActionHelper helper) {
        this.helper = helper;
        this.helper.setListener(this);
    }

    @Override
    public void onAlbumsLoaded(Vector<? extends Directory> albums) {
        // Groups the albums two per row.
        ArrayList<DirectoryPair> pairs = new ArrayList<>();
        // With five albums, i takes the values 0, 2 and 4, which gives three pairs; the last pair
        // has no secondary. An empty vector gives an empty list, and that list is still passed to
        // showAlbums.
        for (int i = 0; i < albums.size(); i += 2) {
            DirectoryPair pair = new DirectoryPair();
            // Each element is cast to PhotoDirectory, so any other Directory subtype throws
            // ClassCastException here.
            pair.setPrimary((PhotoDirectory) albums.get(i));
            if (i + 1 < albums.size()) {
                pair.setSecondary((PhotoDirectory) albums.get(i + 1));
            }
            pairs.add(pair);
        }

        getView().showAlbums(pairs);
    }

    public void loadAlbums() {
        helper.loadAlbums();
    }
}
