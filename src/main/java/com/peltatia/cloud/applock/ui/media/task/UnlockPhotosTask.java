/*
 * Moves vault items back to the folder each item records as its original, under its plain file
 * name, off the UI thread. Each move tries a rename first and falls back to copy-then-delete when
 * that fails; items with no original folder are skipped. Every moved item is published, so the
 * progress dialog shows its name. At the end the dialog closes and the callback is told, without a
 * result.
 */
package com.peltatia.cloud.applock.ui.media.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.ui.media.model.MediaItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Uses the raw AsyncTask type, so the Object-typed overrides cast their arguments and pass them on
 * to the typed helpers.
 */
public class UnlockPhotosTask extends AsyncTask {
	
	private SettingsManager vault;
	private ProgressDialog progressDialog;
	private Context context;
	private UnlockCallback callback;
	
	public UnlockPhotosTask(Context context){
		this.context = context;
		vault = AppManager.getInstance().getSettings();
	}
	
	private void scanMediaFile(File file) {
		// Android 4.4 or later scans the single file; older versions rescan the whole external storage
		Intent mediaScanIntent = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(file);
			mediaScanIntent.setData(uri);
			context.sendBroadcast(mediaScanIntent);
		} else {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
	}

	/**
	 * The file is written under galleryPath, named with the item's file name.
	 */
	private boolean copyToGallery(MediaItem mediaItem,String galleryPath) {
		
		File dir = new File(galleryPath);
		dir.mkdirs();
		String inputPath = mediaItem.getFilePath();
		String outPut = galleryPath
				+ "/" + mediaItem.getFileName();
		AppLog.logDebug("UnlockPhotosTask", "outPut path: " + outPut);
		InputStream in = null;
		OutputStream out = null;
		// Returns true only once the copy is fully written and closed, and the source is deleted
		// only after that. Any exception is logged and gives false, with the original left in
		// place.
		try {
			in = new FileInputStream(inputPath);
			out = new FileOutputStream(outPut);

			// Works in 1024-byte chunks and writes only the count read each time, since the last
			// read is usually short.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;

			// write the output file
			out.flush();
			out.close();
			new File(inputPath).delete();
			scanMediaFile(new File(inputPath));
			scanMediaFile(new File(outPut));
			return true;
		} catch (FileNotFoundException fnfe1) {
			Log.e("UnlockPhotosTask", " FileNotFoundException: " + fnfe1.getMessage());
		} catch (Exception e) {
			Log.e("UnlockPhotosTask", "Exeption: " + e.getMessage());
		} finally {
			// A failed copy leaves its streams open; they are closed here.
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException ignored) {
			}
		}
		return false;
	}
	
	/**
	 * renameTo gives false rather than an exception when the move cannot be done in one step, for
	 * example across storage volumes; moveAllToGallery then tries copyToGallery.
	 */
	private boolean renameToGallery(MediaItem mediaItem, String galleryPath) {

		File desFile = new File(galleryPath);
		desFile.mkdirs();
		String inputPath = mediaItem.getFilePath();
		String outPut = galleryPath
				+ "/" + mediaItem.getFileName();
		File inputfile = new File(inputPath);
		// File (or directory) with new name
		File file2 = new File(outPut);

		// Rename file (or directory)
		boolean success = inputfile.renameTo(file2);

		if (success) {
			// File was successfully renamed
			AppLog.logDebug("UnlockPhotosTask", "2 test: File is moved successful!");
			// Scanning both paths lets the media index follow the file from the vault to the
			// gallery folder.
			scanMediaFile(new File(inputPath));
			scanMediaFile(new File(outPut));
			return true;
		} else {
			// File was not successfully renamed
			AppLog.logDebug("UnlockPhotosTask", "2 test: File is failed to move");
		}
		return false;
	}
	
	/**
	 * Returns false only for a missing list. Failed or skipped items are only logged, so a run
	 * where nothing moved still returns true.
	 */
	protected Boolean moveAllToGallery(ArrayList<? extends MediaItem>... item) {
		if(item == null || item[0]==null){
			return false;
		}
		ArrayList<? extends MediaItem> lItems = item[0];
		AppLog.logDebug("UnlockPhotosTask", "move: size: "
				+ " | " + lItems.size());
		for (MediaItem mediaItem : lItems) {
			boolean result = false;
			String new_path = mediaItem.getOriginalFolderPath();
			if(new_path!=null){
				result = renameToGallery(mediaItem, new_path);
				if(!result ){
					result = copyToGallery(mediaItem, new_path);
				}
				AppLog.logDebug("UnlockPhotosTask", "move: "
						 + " | " + mediaItem.getFileName()+" old_path:"+new_path+" result: "+result);
				if(result){
					publishProgress(new MediaItem[] { mediaItem });
				}
			}
		}
		return true;
	}
	
	public void setCallback(UnlockCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Runs on the UI thread and relies on the dialog from onPreExecute; the result is not passed
	 * on to the callback.
	 */
	protected void showUnlockResult(Boolean result){
		super.onPostExecute(result);
		progressDialog.dismiss();
		if(callback!=null){
			callback.onUnlockFinished();
		}
	}
	
	protected void showUnlockProgress(MediaItem... item){
		super.onProgressUpdate(item);
		// The file name appears only if the string resource has a placeholder for it; extra
		// format arguments are ignored.
		progressDialog.setMessage(String.format(context.getString(R.string.msg_move_item_success),item[0].getFileName()));
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// params[0] must be the item list; the varargs call wraps it, so moveAllToGallery finds it
		// as item[0].
		return moveAllToGallery((ArrayList<? extends MediaItem>) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		showUnlockResult((Boolean) result);
	}

	public static abstract interface UnlockCallback {

		public void onUnlockFinished();
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Created on the UI thread before doInBackground starts, and kept for the progress and
		// result steps.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.msg_start_move_media));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
	
	@Override
	protected void onProgressUpdate(Object[] values) {
		showUnlockProgress((MediaItem[]) values);
	}
}
