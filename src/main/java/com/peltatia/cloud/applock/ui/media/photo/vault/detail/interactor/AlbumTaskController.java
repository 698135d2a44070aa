/*
 * Runs background delete and unlock tasks on a list of photos and reports when each ends to one
 * AlbumTaskListener, which also receives an album and its name read from an intent. At most one
 * task of each kind is held, and starting another of that kind cancels the one before it. Set the
 * listener before handleIntent runs or a task ends, because every callback is skipped while it is
 * null.
 */
package com.peltatia.cloud.applock.ui.media.photo.vault.detail.interactor;

import android.content.Context;
import android.content.Intent;

import com.peltatia.cloud.applock.ui.media.task.DeletePhotoTask;
import com.peltatia.cloud.applock.ui.media.task.UnlockPhotosTask;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;

import java.util.ArrayList;

public class AlbumTaskController {
	private UnlockPhotosTask moveOutTask;
	private DeletePhotoTask deleteTask;
	private Context context;
	private AlbumTaskListener listener;

	public AlbumTaskController(Context context) {
		this.context = context;
	}

	public void cancelTasks() {
		if (deleteTask != null) {
			deleteTask.cancel(true);
			deleteTask = null;
		}

		if (moveOutTask != null) {
			moveOutTask.cancel(true);
			moveOutTask = null;
		}
	}

	public void handleIntent(Intent intent) {
		if (intent != null) {
			// With no "photo_album" extra, or no listener set yet, the album is dropped and
			// nothing is called.
			PhotoDirectory album = (PhotoDirectory) intent.getSerializableExtra("photo_album");
			if (album != null && listener != null) {
				listener.setAlbum(album);
				listener.setAlbumTitle(album.getName());
			}
		}
	}

	public void setListener(AlbumTaskListener listener) {
		this.listener = listener;
	}

	public void startDelete(ArrayList<Photo> selected) {
		if (deleteTask != null) {
			deleteTask.cancel(true);
			deleteTask = null;
		}
		deleteTask = new DeletePhotoTask(context, new DeletePhotoTask.DeleteCallback() {
			@Override
			public void onDeleteFinished() {
				if (listener != null) {
					listener.onDeleteFinished();
				}
			}
		});
		// The caller's list object is handed on as it is; VaultDetailPresenter passes its live
		// selectedPhotos here.
		deleteTask.execute(selected);
	}

	/**
	 * Replaces any running unlock task in the same way before starting a new one, and its callback
	 * checks the listener in the same way.
	 */
	public void startMoveOut(ArrayList<Photo> selectedPhotos) {
		if (moveOutTask != null) {
			moveOutTask.cancel(true);
			moveOutTask = null;
		}
		moveOutTask = new UnlockPhotosTask(context);
	    moveOutTask.setCallback(new UnlockPhotosTask.UnlockCallback() {
			@Override
			public void onUnlockFinished() {
				if (listener != null) {
					listener.onMoveOutFinished();
				}
			}
		});
		moveOutTask.execute(selectedPhotos);
	}
}
