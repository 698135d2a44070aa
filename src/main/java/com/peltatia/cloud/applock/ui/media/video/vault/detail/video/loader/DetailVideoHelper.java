/*
 * Runs the single-video delete and move-out tasks for the video detail screen and reads the album
 * and focus index from the launching intent. Results go to the registered DetailVideoListener.
 * handleIntent does nothing without a listener, and a task's result is dropped if no listener is
 * set when the task finishes. Starting either task first cancels any task this helper still holds,
 * so it tracks at most one at a time.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.detail.video.loader;

import android.content.Context;
import android.content.Intent;

import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.ui.media.model.Video;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;
import com.peltatia.cloud.applock.ui.media.task.DeletePhotoTask;
import com.peltatia.cloud.applock.ui.media.task.UnlockPhotosTask;

import java.util.ArrayList;

public class DetailVideoHelper {
    private Context context;
    private UnlockPhotosTask moveOutTask;
    private DeletePhotoTask deleteTask;
    private DetailVideoListener listener;

    public DetailVideoHelper(Context context){
        this.context = context;
    }

    /**
     * Cancels with interruption allowed and clears each reference, so a repeat call does nothing
     * until a new task is started.
     */
    public void cancelTasks(){
        if (moveOutTask != null){
            moveOutTask.cancel(true);
            moveOutTask = null;
        }

        if (deleteTask != null){
            deleteTask.cancel(true);
            deleteTask = null;
        }
    }
    public void handleIntent(Intent data) {
        if (data == null) return;
        VideoDirectory folder = (VideoDirectory) data.getSerializableExtra("video_album");
        int idFocus = data.getIntExtra("indexFocus", 0);
        AppLog.logDebug("DetailVideoHelper", "idFocus: " + idFocus);
        // indexFocus falls back to 0 when absent, and a missing album or listener ends the call
        // with no callback.
        if (folder == null || listener == null)
            return;
        listener.onAlbumSelected(folder, idFocus);
    }

    public void startDeleteTask(final Video video){
        cancelTasks();
        // The callback captures the video, so onDeleteDone reports the same object that was passed
        // in.
        deleteTask = new DeletePhotoTask(context, new DeletePhotoTask.DeleteCallback() {
            @Override
            public void onDeleteFinished() {
                if (listener != null){
                    listener.onDeleteDone(video);
                }
            }
        });
        // The task takes a list, so the single video goes into a one-element list.
        ArrayList<Video> list = new ArrayList<>();
        list.add(video);
        deleteTask.execute(list);
    }

    public void setListener(DetailVideoListener listener){
        this.listener = listener;
    }

    public void startMoveOutTask(final Video video) {
        cancelTasks();
        moveOutTask = new UnlockPhotosTask(context);
        moveOutTask.setCallback(new UnlockPhotosTask.UnlockCallback() {
            @Override
            public void onUnlockFinished() {
                if (listener != null){
                    listener.onMoveOutDone(video);
                }
            }
        });

        ArrayList<Video> list = new ArrayList<>();
        list.add(video);
        moveOutTask.execute(list);
    }
}
