/*
 * Loads photo albums on a background thread while a loading dialog is shown. The mode string given
 * at construction picks the source: the media store gallery or the vault. onPreExecute opens the
 * dialog and doInBackground calls MediaLauncher. onPostExecute then closes the dialog and passes
 * the albums to the listener set through setListener.
 */
package com.peltatia.cloud.applock.ui.media.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;

import java.util.Vector;

public class PhotoLoadTask extends AsyncTask<Void, Void, Vector<PhotoDirectory>> {

    public interface OnPhotoAlbumsListener {
        void onAlbumsLoaded(Vector<PhotoDirectory> albums);
    }

    private OnPhotoAlbumsListener listener;
    private Context context;
    private ProgressDialog progressDialog;
    private boolean showProgress = true;
    private String mode;

    public PhotoLoadTask(String mode, Context context) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected Vector<PhotoDirectory> doInBackground(Void... params) {
        return loadAlbums(params);
    }

    /**
     * "GET_GALLERY_PHOTO" queries the media store and "GET_PRIVATE_PHOTO" scans the vault. Any
     * other mode, including null, returns an empty Vector.
     */
    protected Vector<PhotoDirectory> loadAlbums(Void... params) {
        if ("GET_GALLERY_PHOTO".equals(mode)) {
            return MediaLauncher.getGalleryPhotoAlbums(context);
        } else if ("GET_PRIVATE_PHOTO".equals(mode)) {
            return MediaLauncher.getPrivatePhotoAlbums();
        } else {
            return new Vector<>();
        }
    }

    /**
     * The listener has to be set before the task finishes; without one, the loaded albums are
     * dropped.
     */
    public void setListener(OnPhotoAlbumsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Vector<PhotoDirectory> photoDirectories) {
        onLoadFinished(photoDirectories);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.msg_loading));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    protected void onLoadFinished(Vector<PhotoDirectory> photoDirectories) {
        super.onPostExecute(photoDirectories);
        // The dialog exists only if showProgress was true in onPreExecute, so both places test the
        // same flag.
        if (showProgress) {
            progressDialog.dismiss();
        }
        if (listener != null) {
            listener.onAlbumsLoaded(photoDirectories);
        }
    }

}
