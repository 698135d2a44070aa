/*
 * Runs the private-video album query in the background and reports to one listener either the
 * albums or that there are none. Each new query cancels and drops the task held before it, so at
 * most one task is kept.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.peltatia.cloud.applock.ui.media.task.MediaListener;
import com.peltatia.cloud.applock.ui.media.task.VideoQueryTask;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;

import java.util.Vector;

public class PrivateVideoLoader {
    private Context context;
    private VideoQueryTask task;
    /**
     * This must be set before results arrive, because the callback uses it without a null check.
     */
    private MediaListener listener;

    public PrivateVideoLoader(Context context) {
        this.context = context;
    }

    public void cancelTask() {
        if (task != null) {
            // Passing true allows the running task to be interrupted. Clearing the field makes
            // further calls do nothing.
            task.cancel(true);
            task = null;
        }
    }

    public void setListener(MediaListener listener) {
        this.listener = listener;
    }

    public void fetchVideos() {
        cancelTask();

        task = new VideoQueryTask("GET_PRIVATE_VIDEO", context);
        task.setListener(new VideoQueryTask.OnVideoAlbumsListener() {
            @Override
            public void onVideoAlbumsLoaded(Vector<VideoDirectory> vectorAlbum) {
                // A null or empty result is reported as no albums, so onAlbumsLoaded never
                // receives an empty vector.
                if (vectorAlbum == null || vectorAlbum.isEmpty()) {
                    listener.onNoAlbums();
                    return;
                }
                listener.onAlbumsLoaded(vectorAlbum);
            }
        });
        // The thread-pool executor lets this query run next to other AsyncTasks instead of waiting
        // in the default serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
