/*
 * Backs the video selection screen. It reads the chosen album from an Intent and reports the
 * album's name and videos to a VideoSelectCallback. It runs a MovePhotosToVaultTask on the
 * selected videos and turns the task's boolean result into a success or failure call. setListener
 * must come before handleIntent or moveVideos, because both call the listener without a null
 * check. Only one move task is held at a time.
 */
package com.peltatia.cloud.applock.ui.media.video.gallery.select.model;

import android.content.Context;
import android.content.Intent;

import com.peltatia.cloud.applock.ui.media.task.MovePhotosToVaultTask;
import com.peltatia.cloud.applock.ui.media.model.Video;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;

import java.util.ArrayList;

public class SelectVideoModel {
    private Context context;
    private VideoSelectCallback listener;
    private MovePhotosToVaultTask moveTask;
    private String albumName;

    public SelectVideoModel(Context context) {
        this.context = context;
    }

    /**
     * Cancels with interruption and drops the reference, so the next moveVideos gets a fresh task;
     * does nothing when no task exists.
     */
    public void cancelMove() {
        if (moveTask != null) {
            moveTask.cancel(true);
            moveTask = null;
        }
    }

    public void handleIntent(Intent intent) {
        if (intent != null) {
            // Only the "video_album" extra is read. When it is absent, no title or album is
            // reported.
            VideoDirectory directory = (VideoDirectory) intent.getSerializableExtra("video_album");
            if (directory != null) {
                albumName = directory.getName();
                // The title goes out before the album, so the listener already has the base title
                // when the videos arrive and the user starts selecting.
                listener.onTitleLoaded(albumName);
                listener.onAlbumLoaded(directory);
            }
        }
    }

    public void setListener(VideoSelectCallback listener) {
        this.listener = listener;
    }

    public void moveVideos(ArrayList<Video> videos) {
        // Any earlier task is cancelled and dropped first, so moveTask always refers to the newest
        // move.
        cancelMove();
        moveTask = new MovePhotosToVaultTask(context);
        moveTask.setCallback(new MovePhotosToVaultTask.MoveCallback() {
            @Override
            public void onMoveFinished(boolean result) {
                if (result) {
                    listener.onMoveSuccess();
                } else {
                    listener.onMoveFailed();
                }
            }
        });

        moveTask.execute(videos);
    }
}
