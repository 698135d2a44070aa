/*
 * A test ContentProvider that poses as the device's MediaStore image table for the theme tests.
 * `install` writes small files named as JPEGs into a folder and keeps one row per file in the
 * static ROWS list. It then registers the provider under the "media" authority, so the app's image
 * queries are answered from those rows. `query` copies the rows into a MatrixCursor holding the
 * requested columns and keeps the cursor in `last`, so a test can check that the reader closed it.
 */
package com.peltatia.cloud.applock.ui.theme;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The host's part: the device's images as MediaStore rows (one real JPEG-named file each). */
public class DeviceImages extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance itself, so `install` can only hand
     * it rows through shared state; each row's values are in COLUMNS order.
     */
    static final List<Object[]> ROWS = new ArrayList<>();
    /** The cursor of the last query, to see that its reader closed it. */
    static Cursor last;
    /**
     * Fixes the order of the values in each ROWS entry; `query` finds a requested column's value
     * by its index here.
     */
    static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED};

    /** Writes count files into dir (album = dir name) and registers them as image rows. */
    public static List<String> install(File dir, int count) throws Exception {
        // Clears the rows of any earlier install so a test sees only its own images.
        ROWS.clear();
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            File f = new File(dir, "img" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Every file holds the same four bytes, which is why each row reports SIZE 4.
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            // Ids run from 1 and DATE_ADDED is 1000 + i, so a later file is newer: with count 3,
            // img3 has date 1003 and sorts first when newest comes first.
            ROWS.add(new Object[]{i, f.getAbsolutePath(), f.getName(), dir.getName(), 4L, 1000L + i});
            paths.add(f.getAbsolutePath());
        }
        // Registers the provider for the "media" authority; install must run before the screen
        // under test queries images.
        Robolectric.setupContentProvider(DeviceImages.class, "media");
        return paths;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // A null projection means every column, as with a real provider.
        String[] cols = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(cols);
        for (Object[] row : ROWS) {
            Object[] values = new Object[cols.length];
            for (int c = 0; c < cols.length; c++) {
                // Fills each requested column by name; a requested column not in COLUMNS stays
                // null in every row.
                for (int k = 0; k < COLUMNS.length; k++) {
                    if (COLUMNS[k].equals(cols[c])) values[c] = row[k];
                }
            }
            cursor.addRow(values);
        }
        // Keeps the cursor so a test can later assert it was closed.
        last = cursor;
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
