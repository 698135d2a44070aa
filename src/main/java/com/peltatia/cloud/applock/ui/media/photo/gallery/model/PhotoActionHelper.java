package com.peltatia.cloud.applock.ui.media.photo.gallery.model;

import android.content.Context;

import com.peltatia.cloud.applock.ui.media.task.MediaListener;
import com.peltatia.cloud.applock.ui.media.task.MediaLauncher;

public class PhotoActionHelper {

    private MediaListener listener;

    private Context context;

    public PhotoActionHelper(Context context) {
        // The listener is read on each call, so setListener must run before loadAlbums or
        // MediaLauncher gets null.
        this.context = context;
    }

    public void loadAlbums() {
        MediaLauncher.loadGalleryAlbums(context, listener);
    }

    public void setListener(MediaListener listener) {
        this.listener = listener;
    }
}
