/*
 * Runs one gallery video query at a time and passes its result to the MediaListener set with
 * setListener. loadVideos cancels any earlier task before it starts a new VideoQueryTask with the
 * "GET_GALLERY_VIDEO" key.
 */
package com.peltatia.cloud.applock.ui.media.video.gallery.model;

import android.content.Context;

import com.peltatia.cloud.applock.ui.media.task.MediaListener;
import com.peltatia.cloud.applock.ui.media.task.VideoQueryTask;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;

import java.util.Vector;

public class VideoLoader {
	private Context context;
	private MediaListener listener;
	private VideoQueryTask task;

	public VideoLoader(Context context) {
		this.context = context;
	}

	public void cancelLoad() {
		if (task != null) {
			// Cancels with interruption allowed and drops the reference, so a later cancelLoad or
			// loadVideos does nothing more to this task.
			task.cancel(true);
			task = null;
		}
	}

	public void setListener(MediaListener listener) {
		this.listener = listener;
	}

	public void loadVideos() {
		cancelLoad();
		task = new VideoQueryTask("GET_GALLERY_VIDEO", context);
		task.setListener(new VideoQueryTask.OnVideoAlbumsListener() {
			@Override
			public void onVideoAlbumsLoaded(Vector<VideoDirectory> result) {
				// A null or empty result goes to onNoAlbums, and anything else goes to
				// onAlbumsLoaded.
				if (result != null && !result.isEmpty()) {
					// setListener must have been called before a result arrives, because listener
					// is used here without a null check.
					listener.onAlbumsLoaded(result);	
				} else {
					listener.onNoAlbums(); 
				}
			}
		});
		task.execute();
	}

}
