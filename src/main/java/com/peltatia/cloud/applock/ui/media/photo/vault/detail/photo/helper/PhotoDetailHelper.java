/*
 * Reads a photo album and a focus index from an intent, and runs background rotate, move-out and
 * delete tasks for a single photo, reporting each result to a DetailCallback. Each action method
 * first calls cancelTasks, which cancels and clears any rotate, move or delete task the helper
 * still holds, so only the newest task is tracked. setCallback should be called before
 * handleIntent, because the album is only reported when a callback is set. The Context given to
 * the constructor is passed to every task the helper creates.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo.helper;

import android.content.Context;
import android.content.Intent;

import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;
import com.peltatia.cloud.applock.ui.media.task.DeletePhotoTask;
import com.peltatia.cloud.applock.ui.media.task.RotateImageTask;
import com.peltatia.cloud.applock.ui.media.task.UnlockPhotosTask;

import java.util.ArrayList;

/**
 * <p>Class helper for manager the photo detail screen
 * <p>Clients should implement {@link DetailCallback} to get events callback
 */
public class PhotoDetailHelper {
    private Context context;
    private UnlockPhotosTask moveTask;
    private RotateImageTask rotateTask;
    private DetailCallback callback;
    private DeletePhotoTask deleteTask;

    /**
     * The context is kept for the helper's lifetime and handed to each task created later.
     */
    public PhotoDetailHelper(Context context) {
        this.context = context;
    }

    /**
     * Get data from intent and pass it to {@link DetailCallback}
     */
    public void handleIntent(Intent intent) {
        // A null intent is ignored, and a missing "photo_album" extra gives a null album that is
        // not reported. idFocus falls back to 0 when "indexFocus" is absent.
        if (intent != null) {
            PhotoDirectory album = (PhotoDirectory) intent.getSerializableExtra("photo_album");
            int idFocus = intent.getIntExtra("indexFocus", 0);
            AppLog.logDebug("PhotoDetailHelper", "idFocus: " + idFocus);
            if (album != null && callback != null) {
                callback.onAlbumLoaded(album, idFocus);
            }
        }
    }

    /**
     * Cancel all queue tasks
     */
    public void cancelTasks() {
        // Each task is cancelled with interruption allowed and its field set to null, so a later
        // call does not cancel the same task again.
        if (rotateTask != null) {
            rotateTask.cancel(true);
            rotateTask = null;
        }
        if (moveTask != null) {
            moveTask.cancel(true);
            moveTask = null;
        }
        if (deleteTask != null) {
            deleteTask.cancel(true);
            deleteTask = null;
        }
    }

    /**
     * Raise rotate left task
     */
    public void rotateLeft(Photo photo) {
        cancelTasks();
        // The angle is the only difference from rotateRight, which passes 90 instead of -90.
        rotateTask = new RotateImageTask(context, -90.0F);
        rotateTask.setCallback(new RotateImageTask.RotateCallback() {
            @Override
            public void onRotateFinished() {
                callback.onRotateFinished();
            }
        });
        rotateTask.execute(photo);
    }

    /**
     * Raise rotate right task
     */
    public void rotateRight(Photo photo) {
        cancelTasks();
        rotateTask = new RotateImageTask(context, 90.0F);
        rotateTask.setCallback(new RotateImageTask.RotateCallback() {
            @Override
            public void onRotateFinished() {
                callback.onRotateFinished();
            }
        });
        rotateTask.execute(photo);
    }

    /**
     * Raise move photo task
     */
    public void movePhoto(final Photo photo) {
        cancelTasks();
        moveTask = new UnlockPhotosTask(context);
        // The photo is captured by the listener and handed back on completion, so the receiver
        // knows which photo left the vault.
        moveTask.setCallback(new UnlockPhotosTask.UnlockCallback() {
            @Override
            public void onUnlockFinished() {
                // The callback is read when the task finishes, so whichever callback setCallback
                // installed last receives the event.
                if (callback != null) {
                    callback.onPhotoMoved(photo);
                }
            }
        });
        // The unlock and delete tasks take a list, so the single photo is wrapped in a one-element
        // list.
        ArrayList<Photo> photoPaths = new ArrayList<>();
        photoPaths.add(photo);
        moveTask.execute(photoPaths);
    }


    /**
     * Raise delete photo task
     */
    public void deletePhoto(final Photo photo) {
        cancelTasks();
        deleteTask = new DeletePhotoTask(context, new DeletePhotoTask.DeleteCallback() {
            @Override
            public void onDeleteFinished() {
                if (callback != null) {
                    callback.onPhotoDeleted(photo);
                }
            }
        });
        ArrayList<Photo> photoPaths = new ArrayList<>();
        photoPaths.add(photo);
        deleteTask.execute(photoPaths);
    }

    /**
     * Set task callback
     */
    public void setCallback(DetailCallback callback) {
        // Replaces any earlier callback; tasks already running report to this one once they
        // finish.
        this.callback = callback;
    }
}
