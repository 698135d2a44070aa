/*
 * Queries every image row of the external media store on a background thread and hands each one to
 * a ScanListener on the main thread as soon as it is built, then reports the end of the scan.
 * Before the query runs, onPreExecute resolves the saved path for the current mode, so each found
 * image whose path equals that path is marked selected. Items are published one by one rather than
 * collected, and setListener must be called before execute for the callbacks to arrive.
 */
package com.peltatia.cloud.applock.ui.theme.themestore.change_background.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.helper.StringUtils;

public class MediaScanTask extends AsyncTask<Void, ImageItem, Void> {
    private Context context;

    private ScanListener listener;
    private int mode;
    private boolean useAlternate;
    private String selectedPath;

    /**
     * With mode 0, useAlternate switches from the pattern background setting to the pattern button
     * setting.
     */
    public String getPath() {
        SettingsManager settings = AppManager.getInstance().getSettings();

        // mode 0: pattern, 1: passcode, otherwise DIY
        if (mode == 0)
            return useAlternate ?
                    settings.getButtonPatternTheme() : settings.getBackgroundPatternTheme();
        else if (mode == 1)
            return settings.getBackgroundPasscodeTheme();
        else
            return settings.getBackgroundDiyTheme();
    }

    public MediaScanTask(Context context, int mode, boolean useAlternate) {
        this.context = context;
        this.mode = mode;
        this.useAlternate = useAlternate;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        queryImages(context.getContentResolver());
        return null;
    }


    public void queryImages(ContentResolver cr) {
        String[] proj = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);
        // Walks the cursor from the last row down. With 5 rows, positions 4, 3, 2, 1 and 0 are
        // published in that order.
        for (int i = cursor.getCount() - 1; i >= 0; i--) {
            cursor.moveToPosition(i);

            ImageItem item = new ImageItem();
            item.setType(0);
            item.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            item.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
            item.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)));
            item.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)));
            // selectedPath is already set by onPreExecute, which runs before doInBackground.
            item.setSelected(item.getPath().equals(selectedPath));

            publishProgress(item);
        }
        cursor.close();
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // With no listener the scan still runs, but its results are dropped.
        if (listener != null)
            listener.onScanFinished();
    }

    @Override
    protected void onProgressUpdate(ImageItem... values) {
        super.onProgressUpdate(values);

        // Each publishProgress call passes one item, so only the first value is forwarded.
        if (listener != null)
            listener.onImageFound(values[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // An empty saved path becomes "", and a non-empty one is trimmed so it can be compared
        // with raw media paths.
        selectedPath = StringUtils.isEmpty(getPath()) ? "" : getPath().trim();
    }

    public interface ScanListener {
        void onImageFound(ImageItem image);

        void onScanFinished();
    }
}
