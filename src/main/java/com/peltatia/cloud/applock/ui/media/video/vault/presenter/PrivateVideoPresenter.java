/*
 * Turns the album list from PrivateVideoLoader into rows of two for PrivateVideoView, or tells the
 * view the vault is empty. attachLoader makes this presenter the loader's listener, so it must run
 * before loadVideos.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.presenter;

import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.media.task.MediaListener;
import com.peltatia.cloud.applock.ui.media.model.Directory;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectoryPair;
import com.peltatia.cloud.applock.ui.media.video.vault.loader.PrivateVideoLoader;
import com.peltatia.cloud.applock.ui.media.video.vault.view.PrivateVideoView;

import java.util.ArrayList;
import java.util.Vector;

public class PrivateVideoPresenter extends BasePresenter<PrivateVideoView>
        implements MediaListener {

    private PrivateVideoLoader loader;

    @Override
    public void onNoAlbums() {
        getView().showNoAlbums();
    }

    public void attachLoader(PrivateVideoLoader loader) {
        this.loader = loader;
        this.loader.setListener(this);
    }

    @Override
    public void onAlbumsLoaded(Vector<? extends Directory> vectorDirectory) {
        // The loader hands over only its Vector of VideoDirectory, so this unchecked cast holds.
        Vector<VideoDirectory> vectorAlbum = (Vector<VideoDirectory>) vectorDirectory;
        ArrayList<VideoDirectoryPair> videos = new ArrayList<>();
        // Albums are shown two per row
        for (int i = 0; i < vectorAlbum.size(); i += 2) {
            VideoDirectoryPair pair = new VideoDirectoryPair();
            pair.setPrimary(vectorAlbum.get(i));
            // With an odd count the last pair has no secondary. For example, five albums give the
            // pairs (0,1), (2,3) and (4).
            if (i + 1 < vectorAlbum.size()) {
                pair.setSecondary(vectorAlbum.get(i + 1));
            }
            videos.add(pair);
        }
        getView().showVideos(videos);
    }

    /**
     * This method and loadVideos both need attachLoader to have run first, or loader is null.
     */
    public void cancelLoading() {
        loader.cancelTask();
    }

    public void loadVideos() {
        loader.fetchVideos();
    }

    public void openGallery() {
        getView().openGallery();
    }
}
