/*
 * Drives the video vault screens end to end under Robolectric. Each test writes small files under
 * external storage and adds matching rows to a fake media provider, then starts the gallery,
 * selection, vault, album and player screens in turn, tapping list cells and confirming dialogs.
 * An intent captured from one screen is used to start the next one, so the steps must run in the
 * order the screens open. Background tasks run inline, and every click drains the main looper, so
 * each assertion sees the finished state. Moved videos are found by walking the hidden vault
 * folder.
 */
package com.peltatia.cloud.applock.ui.media.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.TimeUtils;
import com.peltatia.cloud.applock.ui.media.task.DeviceVideosManager;
import com.peltatia.cloud.applock.ui.media.video.gallery.GalleryVideoActivity;
import com.peltatia.cloud.applock.ui.media.video.gallery.select.SelectVideosActivity;
import com.peltatia.cloud.applock.ui.media.video.vault.PrivateVideoActivity;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.DetailAlbumVideoInVaultActivity;
import com.peltatia.cloud.applock.ui.media.video.vault.detail.video.DetailVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The video vault's jobs; the device's videos are files plus MediaStore rows served by a provider. */
@RunWith(RobolectricTestRunner.class)
public class VideoVaultTest {

    /** MediaStore's video table as the host would serve it. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates reads the rows video() added;
         * cleared in setUp so no test sees another test's videos.
         */
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the selection, its arguments and the sort order, and returns every row in the
         * order added, under the caller's projection; each row must have as many values as the
         * projection has columns, or addRow throws.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection); // bucket, data, _id, display name
            for (Object[] row : ROWS) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes are not recorded, so nothing the app inserts, deletes or updates ever changes
         * ROWS.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Every test video gets this last-modified time, so the player's detail dialog can be compared
     * with TimeUtils.formatDate of the same value.
     */
    private static final long DATE = 1577934000000L;
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * Where moved videos are expected to land; vaultFiles walks it recursively, so files in
     * subfolders count too.
     */
    private final File vault = new File(root, ".com.peltatia.cloud.applock/dont_remove/.vault");

    @Before
    public void setUp() {
        // Granted up front so the screens can read and move files without asking for permission at
        // runtime.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs each AsyncTask on the calling thread, so a load or move finishes before the click
        // that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FakeMediaStore.ROWS.clear();
        // The authority "media" is the one used by MediaStore content URIs, so the app's
        // MediaStore queries reach FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /**
     * Writes a file of zero bytes of the given size into Movies/Trip and stamps DATE on it, so
     * every video lands in the one album Trip.
     */
    private File video(String name, int bytes) throws IOException {
        File dir = new File(root, "Movies/Trip");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(new byte[bytes]); }
        file.setLastModified(DATE);
        // The values follow the column order noted in query; the id is the 1-based position, so
        // the second call gets id 2.
        FakeMediaStore.ROWS.add(new Object[]{"Trip", file.getPath(), FakeMediaStore.ROWS.size() + 1, name});
        return file;
    }

    /**
     * Runs everything already queued on the main looper without moving the clock forward.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static void click(View v) { v.performClick(); idle(); }

    /**
     * Measuring and laying the list out at exactly 480x1600 makes the RecyclerView bind its
     * holders; a row outside that area has no holder and the call throws a NullPointerException.
     */
    private static View cell(Activity a, int list, int row, int id) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /**
     * The latest dialog must be a support AlertDialog, or the cast fails.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives create, start and resume; idling afterwards flushes work posted during
        // them.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Pops the next intent the activity started; each intent is returned only once, and null once
     * none is left.
     */
    private static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    /**
     * Collects every plain file under dir, depth first; a missing dir adds nothing because
     * listFiles returns null.
     */
    private static List<File> vaultFiles(File dir, List<File> found) {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) { if (f.isDirectory()) vaultFiles(f, found); else found.add(f); }
        return found;
    }

    /** Moves the gallery album's videos into the vault through the selection screen and opens the album there. */
    private DetailAlbumVideoInVaultActivity hideAllAndOpenAlbum() {
        // Starts the selection screen the way the gallery would, with the first device album under
        // the "video_album" extra.
        Intent pick = new Intent().putExtra("video_album", DeviceVideosManager.getGalleryVideoAlbums(RuntimeEnvironment.getApplication()).get(0));
        SelectVideosActivity select = start(SelectVideosActivity.class, pick);
        int count = FakeMediaStore.ROWS.size();
        // Two videos per row, left then right: video i sits in row i / 2. For example, with four
        // videos index 3 is row 1, right cell.
        for (int i = 0; i < count; i++) click(cell(select, R.id.rv_videos, i / 2, i % 2 == 0 ? R.id.rlt_left : R.id.rlt_right));
        click(select.findViewById(R.id.btn_ok));
        confirm();
        PrivateVideoActivity vaultScreen = start(PrivateVideoActivity.class, null);
        // The first left cell of the vault list is the Trip album; tapping it starts the album
        // screen, whose intent is picked up below.
        click(cell(vaultScreen, R.id.rv_vault, 0, R.id.rlt_left));
        return start(DetailAlbumVideoInVaultActivity.class, next(vaultScreen));
    }

    @Test
    public void galleryListsDeviceAlbumsOrShowsEmptyView() throws IOException {
        // With no rows yet, the empty view shows.
        GalleryVideoActivity empty = start(GalleryVideoActivity.class, null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());

        video("a.mp4", 10);
        // A new gallery is started because the first one already loaded the empty list.
        GalleryVideoActivity gallery = start(GalleryVideoActivity.class, null);
        assertEquals(View.GONE, gallery.findViewById(R.id.empty_view).getVisibility());
        assertEquals("Trip", ((TextView) cell(gallery, R.id.rv_gallery, 0, R.id.tv_albums_left)).getText().toString());
        // Only one album exists, so the right half of row 0 is hidden.
        assertEquals(View.GONE, cell(gallery, R.id.rv_gallery, 0, R.id.rlt_right).getVisibility());
    }

    @Test
    public void tickedVideosMoveIntoTheVault() throws IOException {
        File a = video("a.mp4", 10), b = video("b.mp4", 10);
        GalleryVideoActivity gallery = start(GalleryVideoActivity.class, null);
        click(cell(gallery, R.id.rv_gallery, 0, R.id.rlt_left));
        SelectVideosActivity select = start(SelectVideosActivity.class, next(gallery));

        // OK with nothing ticked only shows a toast and moves nothing.
        click(select.findViewById(R.id.btn_ok));
        assertEquals(select.getString(R.string.msg_please_choose_at_least_one), ShadowToast.getTextOfLatestToast());

        click(cell(select, R.id.rv_videos, 0, R.id.rlt_left));
        click(cell(select, R.id.rv_videos, 0, R.id.rlt_right));
        // The title counts the ticked videos: two ticks give "Trip (2)".
        assertEquals("Trip (2)", ((TextView) select.findViewById(R.id.tv_title)).getText().toString());
        click(select.findViewById(R.id.btn_ok));
        // The first confirmation runs the move, so both source files are gone and two files sit in
        // the vault.
        confirm();
        assertFalse(a.exists() || b.exists());
        assertEquals(2, vaultFiles(vault, new ArrayList<File>()).size());
        // A second dialog follows the move; confirming it ends the screen with RESULT_OK.
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        PrivateVideoActivity vaultScreen = start(PrivateVideoActivity.class, null);
        assertEquals("Trip", ((TextView) cell(vaultScreen, R.id.rv_vault, 0, R.id.tv_albums_left)).getText().toString());
    }

    @Test
    public void albumShowsRowsOfThreeAndPlaysAVideo() throws IOException {
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4", "d.mp4"}) video(name, 1536);
        DetailAlbumVideoInVaultActivity album = hideAllAndOpenAlbum();
        // The album shows three videos per row, so four videos need two rows (4 / 3 rounded up).
        assertEquals(2, ((RecyclerView) album.findViewById(R.id.rv_videos)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cell(album, R.id.rv_videos, 0, R.id.rlt_right).getVisibility());

        click(album.findViewById(R.id.img_right)); // leaves selection mode: a tap opens the video
        click(cell(album, R.id.rv_videos, 0, R.id.rlt_left));
        DetailVideoActivity player = start(DetailVideoActivity.class, next(album));
        TextView title = player.findViewById(R.id.tv_title);
        VideoView view = player.findViewById(R.id.video_view);
        ShadowVideoView video = shadowOf(view);
        String first = title.getText().toString();
        // The player opens the vault file whose name ends in "_HAODV.video_" followed by the title
        // it shows.
        assertTrue(video.getVideoPath().endsWith("_HAODV.video_" + first));
        // The shadow never prepares on its own, so the test sets a 60000 ms duration and fires the
        // prepared listener by hand; the seek bar then takes that duration as its max.
        video.setDuration(60000);
        video.getOnPreparedListener().onPrepared(null);

        SeekBar bar = player.findViewById(R.id.time_progress);
        assertEquals(60000, bar.getMax());
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        // The seek is applied when tracking stops, moving playback to the bar's 30000.
        seek.onStartTrackingTouch(bar);
        bar.setProgress(30000);
        seek.onStopTrackingTouch(bar);
        assertEquals(30000, view.getCurrentPosition());

        // The pause button toggles: one press pauses, the next resumes.
        click(player.findViewById(R.id.btn_pause));
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        click(player.findViewById(R.id.btn_pause));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Fast forward adds 15000 ms (30000 to 45000), and rewind takes it back off (45000 to
        // 30000).
        click(player.findViewById(R.id.btn_ffwd));
        assertEquals(45000, view.getCurrentPosition());
        click(player.findViewById(R.id.btn_rew));
        assertEquals(30000, view.getCurrentPosition());

        // Next switches to another video, with the path following the new title; previous returns
        // to the first one.
        click(player.findViewById(R.id.btn_next_video));
        assertTrue(video.getVideoPath().endsWith("_HAODV.video_" + title.getText()) && !first.equals(title.getText().toString()));
        click(player.findViewById(R.id.btn_prev_video));
        assertEquals(first, title.getText().toString());

        // The detail message gives the size, here 1536 bytes / 1024 = "1.5 KB", and then the file
        // date formatted by TimeUtils.
        click(player.findViewById(R.id.img_detail));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(player.getString(R.string.info_photo_detail_1) + "1.5 KB\n"
                + player.getString(R.string.info_photo_detail_2) + TimeUtils.formatDate(DATE), message.getText().toString());
    }

    @Test
    public void confirmedDeleteRemovesFilesAndLastOneClosesTheScreens() throws IOException {
        video("a.mp4", 10); video("b.mp4", 10);
        DetailAlbumVideoInVaultActivity album = hideAllAndOpenAlbum();
        // The album opens in selection mode, so this tap ticks the video instead of opening it.
        CharSequence ticked = ((TextView) cell(album, R.id.rv_videos, 0, R.id.tv_name_video_left)).getText();
        click(cell(album, R.id.rv_videos, 0, R.id.rlt_left)); // selection mode: the tap ticks it
        click(album.findViewById(R.id.img_trash));
        confirm();
        List<File> left = vaultFiles(vault, new ArrayList<File>());
        assertEquals(1, left.size());
        // The file left behind is not the ticked one, whose vault name ends in "_" plus the name
        // shown.
        assertFalse(left.get(0).getName().endsWith("_" + ticked));

        // Leaves selection mode so that the next tap opens the player.
        click(album.findViewById(R.id.img_right));
        click(cell(album, R.id.rv_videos, 0, R.id.rlt_left));
        Intent open = next(album);
        DetailVideoActivity player = start(DetailVideoActivity.class, open);
        click(player.findViewById(R.id.img_trash));
        confirm();
        assertTrue(vaultFiles(vault, new ArrayList<File>()).isEmpty());
        // Deleting the last video in the vault finishes the player.
        assertTrue(player.isFinishing());
        // Results are not passed between activities built on their own, so the player's result is
        // handed to the album by hand; the album then closes with nothing left.
        shadowOf(album).receiveResult(open, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        assertTrue(album.isFinishing());
    }

    @Test
    public void confirmedMoveOutPutsEachFileBack() throws IOException {
        File a = video("a.mp4", 10), b = video("b.mp4", 10);
        DetailAlbumVideoInVaultActivity album = hideAllAndOpenAlbum();
        // Select all, then unlock and confirm, puts every video back at its old path, empties the
        // vault and closes the album.
        click(album.findViewById(R.id.img_select_all));
        click(album.findViewById(R.id.img_unlock));
        confirm();
        assertTrue(a.exists() && b.exists());
        assertTrue(vaultFiles(vault, new ArrayList<File>()).isEmpty());
        assertTrue(album.isFinishing());
    }
}
