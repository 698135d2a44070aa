/*
 * Builds a video thumbnail from a file path off the UI thread and sets it on an ImageView. The
 * view is held only weakly, so a discarded view can be collected while the task runs.
 */
package com.peltatia.cloud.applock.ui.media.task;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ThumbnailLoadTask extends AsyncTask {

	/**
	 * True selects the small MICRO_KIND size, false the larger MINI_KIND.
	 */
	private boolean useMicroKind;
	private WeakReference<ImageView> imageViewRef;

	public ThumbnailLoadTask(ImageView imageView) {
		imageViewRef = new WeakReference<ImageView>(imageView);
	}

	public ThumbnailLoadTask(ImageView imageView, boolean useMikro) {
		this(imageView);
		useMicroKind = useMikro;

	}

	protected Bitmap createThumbnail(String... path) {
		if (useMicroKind) {
			return ThumbnailUtils.createVideoThumbnail(path[0],
					MediaStore.Images.Thumbnails.MICRO_KIND);
		} else {
			return ThumbnailUtils.createVideoThumbnail(path[0],
					MediaStore.Images.Thumbnails.MINI_KIND);
		}

	}

	/**
	 * A cancelled task, a collected view or a null thumbnail each leave the view unchanged.
	 */
	protected void showThumbnail(Bitmap data) {
		if (isCancelled()) {
			data = null;
		}
		if (imageViewRef != null) {
			ImageView imageView = imageViewRef.get();
			if (imageView != null) {
				if (data != null) {
					imageView.setImageBitmap(data);
				}
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return createThumbnail((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		showThumbnail((Bitmap) result);
	}

}
