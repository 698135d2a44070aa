/*
 * Rotates a photo file by a fixed number of degrees off the UI thread. It first rewrites the EXIF
 * orientation tag in place. If that throws an IOException, it decodes the full bitmap, rotates the
 * pixels, stores the result through the media store and moves that file over the original. In the
 * EXIF route the photo, with its orientation field updated, is published as progress. When the
 * work ends, the loading indicator is closed, the file is rescanned and the callback is told.
 */
package com.peltatia.cloud.applock.ui.media.task;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.ui.media.model.Photo;

import java.io.File;
import java.io.IOException;

public class RotateImageTask extends AsyncTask {

	private Context context;
	/**
	 * Filled lazily by rotateBitmap and then used by rotateAndSave, so rotateBitmap has to run
	 * first.
	 */
	protected ContentResolver contentResolver;
	private float rotationDegrees;
	private RotateCallback callback;

	public RotateImageTask(Context context, float degrees) {
		this.context = context;
		rotationDegrees = degrees;
	}

	/**
	 * Maps degrees to an EXIF orientation constant after bringing them into 0 to 359; Java's
	 * modulo keeps the sign, hence the correction. Any angle that is not a multiple of 90, such as
	 * 45, maps to ORIENTATION_NORMAL.
	 */
	private int toExifOrientation(int degrees) {
		int result = ExifInterface.ORIENTATION_NORMAL;
		try {
			degrees = degrees % 360;
			if (degrees < 0) {
				degrees += 360; // e.g. -90 -> 270
			}
			switch (degrees) {
			case 0:
				result = ExifInterface.ORIENTATION_NORMAL;
				break;
			case 90:
				result = ExifInterface.ORIENTATION_ROTATE_90;
				break;
			case 180:
				result = ExifInterface.ORIENTATION_ROTATE_180;
				break;
			case 270:
				result = ExifInterface.ORIENTATION_ROTATE_270;
				break;
			default:
				result = ExifInterface.ORIENTATION_NORMAL;
			}
		} catch (Exception e) {
			result = ExifInterface.ORIENTATION_NORMAL;
		}
		return result;
	}

	private void scanMediaFile(File file) {
		// Android 4.4 or later scans the single file; older versions rescan
		// the whole external storage
		Intent mediaScanIntent = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(file);
			mediaScanIntent.setData(uri);
			context.sendBroadcast(mediaScanIntent);
		} else {
			context.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
	}

	/**
	 * A missing tag gives a null string, which Integer.parseInt rejects. That case, and any
	 * mirrored or unknown orientation value, count as 0 degrees.
	 */
	private int exifToDegrees(String exifOrientation) {
		try {
			int orientation = Integer.parseInt(exifOrientation);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_NORMAL:
				return 0;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}

	}

	/**
	 * Reads the file path from the DATA column of the first row the URI resolves to; the cursor is
	 * closed even when the lookup throws.
	 */
	public String getRealPathFromUri(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null,
					null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Returns the path whichever route ran, so showRotateResult can rescan it.
	 */
	protected String rotateInBackground(Photo... item) {
		Photo photoToRotate = item[0];
		String photoPath = photoToRotate.getFilePath();
		// Fall back to re-encoding the bitmap when the EXIF update fails
		if (!rotateImage(photoToRotate)) {
			rotateAndSave(photoToRotate);
		}
		return photoPath;
	}

	public void setCallback(RotateCallback callback) {
		this.callback = callback;
	}

	protected void showRotateResult(String path) {
		super.onPostExecute(path);
		AppUtils.dismissProgress();
		scanMediaFile(new File(path));
		if (callback != null) {
			callback.onRotateFinished();
		}
	}

	public boolean rotateImage(Photo item) {
		String photoPath = item.getFilePath();
		AppLog.logDebug("RotateImageTask", "rotateImage: " + photoPath);

		try {
			ExifInterface exif = new ExifInterface(photoPath);

			String curDegreeStr = exif
					.getAttribute(ExifInterface.TAG_ORIENTATION);
			int curDegrees = exifToDegrees(curDegreeStr);
			// Example: a ROTATE_90 tag with rotationDegrees -180 gives (90 - 180) % 360 = -90, so
			// the item orientation becomes 270 and toExifOrientation(-90) yields
			// ORIENTATION_ROTATE_270. The cast drops any fractional part of the sum.
			int newDegrees = ((int) (curDegrees + rotationDegrees)) % 360;

			item.setOrientation(newDegrees > 0 ? newDegrees : newDegrees + 360);
			// Published before saveAttributes runs, so listeners see the new orientation even if
			// saving then throws and the bitmap route takes over.
			publishProgress(new Photo[] { item });

			int newOrientation = toExifOrientation(newDegrees);
			AppLog.logDebug("RotateImageTask", "curDegreeStr: newDegrees: "
					+ curDegreeStr + "|" + newDegrees + "|"
					+ item.getOrientation());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, ""
					+ newOrientation);
			exif.saveAttributes();
			AppLog.logDebug(
					"RotateImageTask",
					"Orientation: udate: "
							+ exif.getAttribute(ExifInterface.TAG_ORIENTATION));
			return true;
		} catch (IOException e) {
			AppLog.logDebug("RotateImageTask", "rotateImage: ERROR: "
					+ e.getMessage());
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Decodes the full-size image and rotates it with filtering, or returns null when the file
	 * cannot be decoded. It also sets contentResolver on first use.
	 */
	public Bitmap rotateBitmap(String photoPath) {
		AppLog.logDebug("RotateImageTask", "rotateImage2: " + photoPath);

		if (contentResolver == null) {
			contentResolver = context.getContentResolver();
		}

		Matrix matrix = new Matrix();
		AppLog.logInfo("RotateImageTask", "rotate: " + rotationDegrees);
		// Rotating around the origin is enough because createBitmap below places the transformed
		// pixels in a bitmap sized to the rotated bounds.
		matrix.postRotate(rotationDegrees);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;

		AppLog.logDebug("RotateImageTask",
				"Time: " + System.currentTimeMillis());
		Bitmap bmp = BitmapFactory.decodeFile(photoPath, options);
		// An unreadable or undecodable file gives no bitmap to rotate.
		if (bmp == null) {
			return null;
		}

		// Passing true applies filtering, which smooths pixels when the angle is not a multiple of
		// 90.
		Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
				bmp.getHeight(), matrix, true);

		return bmp2;

	}

	public void rotateAndSave(Photo item) {
		String photoPath = item.getFilePath();
		long time1 = System.currentTimeMillis();
		Bitmap bmp2 = rotateBitmap(photoPath);
		// A file that could not be decoded is left as it is.
		if (bmp2 == null) {
			return;
		}

		// insertImage writes the bitmap as a new media store image and returns its content URI as
		// a string, or null when it could not be stored.
		String savedURL = MediaStore.Images.Media.insertImage(contentResolver,
				bmp2, "", "");
		AppLog.logDebug("RotateImageTask", "rotate savedURL: " + savedURL);
		// No image was stored, so the original stays as it is.
		if (savedURL == null) {
			return;
		}
		// The new row's file path is needed to move the encoded image onto the original path.
		String filename = getRealPathFromUri(context, Uri.parse(savedURL));
		AppLog.logDebug("RotateImageTask", "rotate savedURL 2: " + filename);

		File outFile = new File(filename);
		// A copy that cannot be moved onto the original is removed. Either way the media store
		// row goes, as its file is no longer where the row says.
		if (!outFile.renameTo(new File(photoPath))) {
			outFile.delete();
		}
		contentResolver.delete(Uri.parse(savedURL), null, null);

		AppLog.logDebug("RotateImageTask",
				"Time delay: " + (System.currentTimeMillis() - time1));
	}

	/**
	 * The published photo reaches only the base handler; nothing on screen changes here.
	 */
	protected void showRotateProgress(Photo... items) {
		super.onProgressUpdate(items);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return rotateInBackground((Photo) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		showRotateResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The indicator shown here is closed by AppUtils.dismissProgress in showRotateResult.
		AppUtils.showLoading(context);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		showRotateProgress((Photo[]) values);
	}

	public static abstract interface RotateCallback {

		public void onRotateFinished();
	}

}
