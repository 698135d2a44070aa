/*
 * Reads the album from the launching intent and moves chosen photos into the vault with a
 * MovePhotosToVaultTask, reporting both results through SelectListener. setListener must be called
 * before applyIntent or moveItems, since both call the listener without a null check. The model
 * holds at most one task: moveItems and cancelMove each cancel the previous one.
 */
package com.peltatia.cloud.applock.ui.media.photo.gallery.select.model;

import android.content.Context;
import android.content.Intent;

import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.ui.media.task.MovePhotosToVaultTask;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;

import java.util.ArrayList;

public class SelectPhotosModel {

    private Context context;

    private SettingsManager appData;

    private SelectListener listener;

    private String albumTitle;

    private MovePhotosToVaultTask moveTask;

    public SelectPhotosModel(Context context) {
        this.context = context;
        appData = AppManager.getInstance().getSettings();
    }

    public void cancelMove() {
        if (moveTask != null) {
            // The field is cleared after cancelling, so repeated cancelMove calls do nothing.
            moveTask.cancel(true);
            moveTask = null;
        }
    }

    public void applyIntent(Intent intent) {
        if (intent != null) {
            // If the intent or the photo_album extra is missing, the title stays unset and no
            // callback is made.
            PhotoDirectory directory = (PhotoDirectory) intent.getSerializableExtra("photo_album");
            if (directory != null) {
                albumTitle = directory.getName();

                // The title is sent before the album so the presenter already holds it when
                // selection counts are shown.
                listener.setTitle(albumTitle);
                listener.onAlbumReady(directory);
            }
        }
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public void moveItems(ArrayList<Photo> items) {
        // Any move still running is cancelled before a new one starts.
        cancelMove();

        moveTask = new MovePhotosToVaultTask(context);
        moveTask.setCallback(new MovePhotosToVaultTask.MoveCallback() {
            @Override
            public void onMoveFinished(boolean success) {
                if (success) {
                    listener.onMoveSuccess();
                } else {
                    listener.onMoveFailed();
                }
            }
        });
        moveTask.execute(items);
    }
}
