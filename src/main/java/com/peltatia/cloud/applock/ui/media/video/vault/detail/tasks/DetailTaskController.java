/*
 * Runs the move-out and delete jobs for a list of videos and reads the album from the launching
 * intent, reporting each result to one DetailCallback. setCallback must come before handleIntent,
 * or the album is dropped without notice. Each kind of job has one task field, so starting a new
 * job of that kind cancels the one still running, and cancelTasks stops both. A finished job calls
 * onMoveOutFinished or onDeleteFinished on the callback.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.detail.tasks;

import android.content.Context;
import android.content.Intent;

import com.peltatia.cloud.applock.ui.media.task.DeletePhotoTask;
import com.peltatia.cloud.applock.ui.media.task.UnlockPhotosTask;
import com.peltatia.cloud.applock.ui.media.model.Video;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;

import java.util.ArrayList;

public class DetailTaskController {
    private Context context;
    private DetailCallback callback;
    private UnlockPhotosTask moveOutTask;
    private DeletePhotoTask deleteTask;

    public DetailTaskController(Context context) {
        this.context = context;
    }

    public void cancelTasks() {
        if (deleteTask != null) {
            deleteTask.cancel(true);
            // The field is cleared so a later cancelTasks or new job does not cancel the same task
            // again.
            deleteTask = null;
        }
        if (moveOutTask != null) {
            moveOutTask.cancel(true);
            moveOutTask = null;
        }
    }

    public void handleIntent(Intent intent) {
        if (intent != null) {
            // The album comes as a serializable extra under "video_album"; when it is absent
            // nothing is reported, and when present setAlbum runs before setTitle.
            VideoDirectory album = (VideoDirectory) intent.getSerializableExtra("video_album");
            if (album != null && callback != null) {
                callback.setAlbum(album);
                callback.setTitle(album.getName());
            }
        }
    }

    public void setCallback(DetailCallback callback) {
        this.callback = callback;
    }

    /**
     * Any earlier move-out job is cancelled first, so at most one runs at a time.
     */
    public void moveOutVideos(ArrayList<Video> selectedVideos) {
        if (moveOutTask != null) {
            moveOutTask.cancel(true);
            moveOutTask = null;
        }

        moveOutTask = new UnlockPhotosTask(context);
        moveOutTask.setCallback(new UnlockPhotosTask.UnlockCallback() {
            @Override
            public void onUnlockFinished() {
                callback.onMoveOutFinished();
            }
        });
        moveOutTask.execute(selectedVideos);
    }

    public void deleteVideos(ArrayList<Video> selectedVideos) {
        if (deleteTask != null) {
            deleteTask.cancel(true);
            deleteTask = null;
        }
        deleteTask = new DeletePhotoTask(context, new DeletePhotoTask.DeleteCallback() {
            @Override
            public void onDeleteFinished() {
                // Completion is dropped when no callback has been set.
                if (callback != null) {
                    callback.onDeleteFinished();
                }
            }
        });
        deleteTask.execute(selectedVideos);
    }
}
