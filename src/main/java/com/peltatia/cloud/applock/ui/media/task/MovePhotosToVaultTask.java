/*
 * Moves a list of media items into per-type vault folders off the UI thread, trying a plain rename
 * first and falling back to copy-then-delete when the rename fails. Each moved item is published
 * as progress, so the dialog opened in onPreExecute shows its name. When the loop ends, the dialog
 * is closed and the callback gets the outcome. Both the old and new paths go to the media scanner
 * after every move, so the gallery index follows the file.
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
import com.peltatia.cloud.applock.helper.StringUtils;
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
 * Declared with the raw AsyncTask type, so the Object-typed overrides below cast their arguments
 * and hand them to the typed helper methods.
 */
public class MovePhotosToVaultTask extends AsyncTask {

	private SettingsManager vault;
	private ProgressDialog progressDialog;
	private Context context;
	private MoveCallback callback;
	private static final String TAG = "MovePhotosToVaultTask";

	public MovePhotosToVaultTask(Context context) {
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
	 * Returns true only after the whole file was written and closed, and the source is deleted
	 * only at that point, so a failed copy leaves the original in place. Any exception is logged
	 * and gives false.
	 */
	private boolean copyToVault(MediaItem item, String dirPath) {
		if (item == null) {
			return true;
		}
		File dir = new File(dirPath);
		dir.mkdirs();
		
		String inputPath = item.getFilePath();
		// The target name from FileSizeFormatter.buildUniqueName is appended to dirPath as it is,
		// with no separator added here.
		String outPut = dirPath + FileSizeFormatter.buildUniqueName(item);
		AppLog.logDebug("MovePhotosToVaultTask", "outPut: " + outPut);
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(inputPath);
			out = new FileOutputStream(outPut);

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
			// Nulling the streams after a successful close keeps the finally block from closing
			// them a second time.
			out = null;
			
			new File(inputPath).delete();
			scanMediaFile(new File(inputPath));
			scanMediaFile(new File(outPut));
			return true;
		} catch (FileNotFoundException fnfe1) {
			Log.e(TAG, " FileNotFoundException: " + fnfe1.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "Exeption: " + e.getMessage());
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
	 * File.renameTo returns false rather than throwing, for instance when source and target lie on
	 * different storage volumes; the caller then falls back to copyToVault.
	 */
	private boolean renameToVault(MediaItem item, String dirPath){
		if (item == null) {
			return true;
		}
		File dir = new File(dirPath);
		dir.mkdirs();
		String inputPath = item.getFilePath();
		String outPut = dirPath + FileSizeFormatter.buildUniqueName(item);
		File inputfile = new File(inputPath);
		// File (or directory) with new name
		File file2 = new File(outPut);

		// Rename file (or directory)
		boolean success = inputfile.renameTo(file2);

		if (success) {
			// File was successfully renamed
			AppLog.logDebug(TAG, "2 test: File is moved successful!");
			scanMediaFile(new File(inputPath));
			scanMediaFile(new File(outPut));
			return true;
		} else {
			// File was not successfully renamed
			AppLog.logDebug(TAG, "2 test: File is failed to move");
		}
		return false;
	}

	/**
	 * Returns false only when no list is passed. Items that fail both moves are just logged and
	 * skipped, so the result is still true. Example: three items with one failure publish two
	 * progress updates and return true.
	 */
	protected Boolean moveAllToVault(ArrayList<? extends MediaItem>... item) {
		if (item == null || item[0] == null) {
			return false;
		}
		ArrayList<? extends MediaItem> media = item[0];

		for (MediaItem mediaItem : media) {
			boolean result = false;
			// The destination folder is the item's vault folder joined with its type.
			String new_path = FileSizeFormatter.joinPath(
					FileSizeFormatter.getFolderPath(mediaItem).trim(),
					mediaItem.getType());
			result = renameToVault(mediaItem, new_path);
			if(!result ){
				result = copyToVault(mediaItem, new_path);
			}
			AppLog.logDebug(TAG, "move: " + mediaItem.getIndex() + " | "
					+ mediaItem.getFileName() + " result: " + result);
			if (result) {
				publishProgress(new MediaItem[] { mediaItem });
			}
		}
		return true;
	}

	public void setCallback(MoveCallback callback) {
		this.callback = callback;
	}

	/**
	 * Runs on the UI thread after doInBackground and needs the dialog created in onPreExecute.
	 */
	protected void showMoveResult(Boolean result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		if (callback != null) {
			callback.onMoveFinished(result);
		}
	}

	protected void showMoveProgress(MediaItem... item) {
		super.onProgressUpdate(item);
		progressDialog
				.setMessage(StringUtils.join(new String[] {
						context.getString(R.string.msg_move_item_success),
						item[0].getFileName() }));
		
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// params[0] must be the item list. Passing it to the varargs method wraps it in a
		// one-element array, so moveAllToVault reads it as item[0].
		return moveAllToVault((ArrayList<? extends MediaItem>) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		showMoveResult((Boolean) result);
	}

	public static abstract interface MoveCallback {

		public void onMoveFinished(boolean result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Built here on the UI thread before any background work starts, and kept in a field for
		// the progress and result steps.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context
				.getString(R.string.msg_start_move_media));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		showMoveProgress((MediaItem[]) values);
		
	}

}
