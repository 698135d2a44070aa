/*
 * Loads video albums on a background thread behind a loading dialog. The mode passed to the
 * constructor chooses between the media store gallery and the vault. The dialog opens in
 * onPreExecute, DeviceVideosManager does the work in doInBackground, and onPostExecute closes the
 * dialog before handing the albums to the listener from setListener.
 */
package com.peltatia.cloud.applock.ui.media.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;

import java.util.Vector;

public class VideoQueryTask extends AsyncTask<Void, Void, Vector<VideoDirectory>> {

    public interface OnVideoAlbumsListener {
        void onVideoAlbumsLoaded(Vector<VideoDirectory> albums);
    }

    private Context context;
    private ProgressDialog progressDialog;
    private boolean showProgress = true;
    private String mode;
    private OnVideoAlbumsListener listener;

    public VideoQueryTask(String mode, Context context) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected Vector<VideoDirectory> doInBackground(Void... params) {
        return loadVideoAlbums(params);
    }

    /**
     * "GET_GALLERY_VIDEO" reads the media store and "GET_PRIVATE_VIDEO" scans the vault. Every
     * other mode, including null, gives an empty Vector.
     */
    protected Vector<VideoDirectory> loadVideoAlbums(Void... params) {
        if ("GET_GALLERY_VIDEO".equals(mode)) {
            return DeviceVideosManager.getGalleryVideoAlbums(context);
        } else if ("GET_PRIVATE_VIDEO".equals(mode)) {
            return DeviceVideosManager.getPrivateVideoAlbums();
        } else {
            return new Vector<>();
        }
    }

    /**
     * Set this before the task completes; if no listener is set, the result is not delivered
     * anywhere.
     */
    public void setListener(OnVideoAlbumsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Vector<VideoDirectory> videoDirectories) {
        onLoadFinished(videoDirectories);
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

    protected void onLoadFinished(Vector<VideoDirectory> videoDirectories) {
        super.onPostExecute(videoDirectories);
        // The dialog is dismissed only under the same showProgress flag that created it in
        // onPreExecute.
        if (showProgress) {
            progressDialog.dismiss();
        }
        if (listener != null) {
            listener.onVideoAlbumsLoaded(videoDirectories);
        }
    }

}
