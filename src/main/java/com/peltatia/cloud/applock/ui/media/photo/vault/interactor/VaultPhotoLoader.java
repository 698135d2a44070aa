package com.peltatia.cloud.applock.ui.media.photo.vault.interactor;

import android.content.Context;

import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;
import com.peltatia.cloud.applock.ui.media.task.MediaListener;
import com.peltatia.cloud.applock.ui.media.task.PhotoLoadTask;

import java.util.Vector;

/**
 * Runs at most one PhotoLoadTask for vault albums at a time and reports through the MediaListener.
 */
public class VaultPhotoLoader {

    private Context context;
    private PhotoLoadTask loadTask;
    private MediaListener listener;
    public VaultPhotoLoader(Context context) {
        this.context = context;
    }
    public void cancelLoad() {
        // Does nothing when no task is pending.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
    public void setListener(MediaListener listener) {
        this.listener = listener;
    }
    public void loadPhotos() {
        // Cancels any earlier task so that only the latest load reports back.
        cancelLoad();
        loadTask = new PhotoLoadTask("GET_PRIVATE_PHOTO", context);
        loadTask.setListener(new PhotoLoadTask.OnPhotoAlbumsListener() {
            @Override
            public void onAlbumsLoaded(Vector<PhotoDirectory> dirs) {
                // A null result and an empty one both count as no albums, so onAlbumsLoaded never
                // gets an empty list. The listener must already be set when the result arrives.
                if (dirs == null || dirs.isEmpty()) {
                    listener.onNoAlbums();
                } else {
                    listener.onAlbumsLoaded(dirs);
                }
            }
        });
        loadTask.execute();
    }
}
