/*
 * Deletes a list of media files on a background thread while a progress dialog shows each name as
 * it is removed. onPreExecute opens the dialog on the UI thread. doInBackground deletes each file
 * and notifies the media scanner. onProgressUpdate rewrites the dialog text, and onPostExecute
 * closes the dialog and then calls the DeleteCallback. The dialog is created only in onPreExecute,
 * so the progress and finish steps depend on the task being started through execute.
 */
package com.peltatia.cloud.applock.ui.media.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.StringUtils;
import com.peltatia.cloud.applock.ui.media.model.MediaItem;

import java.io.File;
import java.util.ArrayList;

public class DeletePhotoTask extends AsyncTask<ArrayList<? extends MediaItem>, String, Void> {

    /**
     * Called on the UI thread once the loop has finished and the dialog has been dismissed.
     */
    public interface DeleteCallback {
        void onDeleteFinished();
    }

    private Context context;
    private SettingsManager store;
    private ProgressDialog progressDialog;
    private DeleteCallback listener;

    public DeletePhotoTask(Context context, DeleteCallback listener) {
        this.context = context;
        this.listener = listener;
        this.store = AppManager.getInstance().getSettings();
    }

    @Override
    protected Void doInBackground(ArrayList<? extends MediaItem>... medias) {
        return deleteItems(medias);
    }

    /**
     * Only the first list passed to execute is used. A null argument array or a null first list
     * returns at once, with nothing deleted or published. Each file is deleted, announced to the
     * media scanner and then reported by name, so the dialog follows the list order one item at a
     * time.
     */
    protected Void deleteItems(ArrayList<? extends MediaItem>... mediaStacks) {
        if (mediaStacks == null || mediaStacks[0] == null) {
            return null;
        }
        ArrayList<? extends MediaItem> medias = mediaStacks[0];
        for (MediaItem temp : medias) {
            File file = new File(temp.getFilePath());
            file.delete();
            notifyMediaScanner(file);
            publishProgress(temp.getFileName());
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        onDeleteProgress(values);
    }

    /**
     * On Android 4.4 and above, a scan is requested for the deleted file's URI alone. On older
     * versions, a media-mounted broadcast is sent for the whole external storage root instead.
     */
    private void notifyMediaScanner(File file) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // for android 4.4 and above
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
        } else {
            // below android 4.4
            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
            intent.setData(
                    Uri.parse("file://" + Environment.getExternalStorageDirectory()));
        }
        context.sendBroadcast(intent);
    }

    @Override
    protected void onPostExecute(Void result) {
        onDeleteDone(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.msg_start_delete_media));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    protected void onDeleteProgress(String... values) {
        super.onProgressUpdate(values);
        // Sets the dialog text to the success message joined with the file name that was just
        // published.
        progressDialog.setMessage(StringUtils.join(new String[]{
                context.getString(R.string.msg_deleting_item_success), values[0]}));
    }

    protected void onDeleteDone(Void result) {
        super.onPostExecute(result);
        // The dialog is closed before the listener runs, and a null listener simply skips the
        // callback.
        progressDialog.dismiss();
        if (listener != null) {
            listener.onDeleteFinished();
        }
    }

}
