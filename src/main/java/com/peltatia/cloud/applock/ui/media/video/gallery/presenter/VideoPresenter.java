/*
 * Connects VideoLoader to GalleryVideoView. setLoader registers this presenter as the loader's
 * listener, and startLoading and stopLoading only forward to the loader. The loaded albums come
 * back through onAlbumsLoaded or onNoAlbums and are packed into two-album rows for the view.
 */
package com.peltatia.cloud.applock.ui.media.video.gallery.presenter;

import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.media.task.MediaListener;
import com.peltatia.cloud.applock.ui.media.model.Directory;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectoryPair;
import com.peltatia.cloud.applock.ui.media.video.gallery.model.VideoLoader;
import com.peltatia.cloud.applock.ui.media.video.gallery.view.GalleryVideoView;

import java.util.ArrayList;
import java.util.Vector;

public class VideoPresenter extends BasePresenter<GalleryVideoView> implements MediaListener {
	private VideoLoader loader;

	@Override
	public void onNoAlbums() {
		// An empty result clears the album list through the view's showNoAlbums.
		getView().showNoAlbums();

	}

	public void setLoader(VideoLoader loader) {
		this.loader = loader;
		this.loader.setListener(this); 
	}

	@Override
	public void onAlbumsLoaded(Vector<? extends Directory> result) {
		// The loop moves on by two, through the i++ at the bottom plus the loop's own step. For
		// five albums, i takes the values 0, 2 and 4, giving the rows (0,1), (2,3) and (4 alone);
		// the last row's secondary album is never set.
		ArrayList<VideoDirectoryPair> videos = new ArrayList<>();
		// Albums are shown two per row.
		for (int i = 0; i < result.size(); i++) {
			VideoDirectoryPair videoDirectoryPair = new VideoDirectoryPair();
			// Each element is cast to VideoDirectory, so the loader must hand over only video
			// directories.
			videoDirectoryPair.setPrimary((VideoDirectory) result.get(i));
			if (i + 1 < result.size()) {
				videoDirectoryPair.setSecondary((VideoDirectory) result.get(i + 1));
			}
			videos.add(videoDirectoryPair);
			i++;
		}
		getView().showAlbums(videos);
	}

	public void stopLoading() {
		loader.cancelLoad();
	}

	public void startLoading() {
		loader.loadVideos();
	}

}
