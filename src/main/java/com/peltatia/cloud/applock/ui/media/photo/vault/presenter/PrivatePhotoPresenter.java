/*
 * Turns vault albums from a VaultPhotoLoader into two-per-row pairs for PrivatePhotoView.
 * bindLoader registers the presenter as the loader's listener, so loadPhotos results come back
 * through onAlbumsLoaded or onNoAlbums. bindLoader must run before loadPhotos or stopLoading.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault.presenter;

import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.media.model.Directory;
import com.peltatia.cloud.applock.ui.media.model.DirectoryPair;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;
import com.peltatia.cloud.applock.ui.media.photo.vault.interactor.VaultPhotoLoader;
import com.peltatia.cloud.applock.ui.media.photo.vault.view.PrivatePhotoView;
import com.peltatia.cloud.applock.ui.media.task.MediaListener;

import java.util.ArrayList;
import java.util.Vector;

public class PrivatePhotoPresenter extends BasePresenter<PrivatePhotoView> implements MediaListener {

    private VaultPhotoLoader loader;
    @Override
    public void onAlbumsLoaded(Vector<? extends Directory> dirs) {
        // Albums are shown two per row.
        ArrayList<DirectoryPair> data = new ArrayList<>();
        // i advances twice per pass: five albums give pairs (0,1), (2,3) and (4) with no
        // secondary. Each entry is cast to PhotoDirectory.
        for (int i = 0; i < dirs.size(); i++) {
            DirectoryPair pair = new DirectoryPair();
            pair.setPrimary((PhotoDirectory) dirs.get(i));
            if (++i < dirs.size()) {
                pair.setSecondary((PhotoDirectory) dirs.get(i));
            }
            data.add(pair);
        }
        getView().showPhotos(data);
    }
    public void bindLoader(VaultPhotoLoader loader) {
        this.loader = loader;
        this.loader.setListener(this);
    }
    @Override
    public void onNoAlbums() {
        // An empty vault is handled by showNoAlbums, which clears the list.
        getView().showNoAlbums();
    }
    public void loadPhotos() {
        loader.loadPhotos();
    }
    /**
     * Cancels any running load; the activity calls this from onDestroy before the view is
     * detached.
     */
    public void stopLoading() {
        loader.cancelLoad();
    }
    public void openGallery() {
        getView().openGallery();
    }
}
