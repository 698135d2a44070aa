/*
 * Tests the photo vault against a fake MediaStore provider and real 8-by-4 image files under the
 * emulated external storage. The provider's static rows stand for the device's image table. setUp
 * grants storage permissions, runs AsyncTasks inline, empties the rows and registers the provider.
 * Tests create photos with devicePhoto and move them into the hidden vault folder, either with the
 * app's move task or through the gallery and select screens. They follow each screen's next
 * started intent into the next activity and check files on disk, vault file counts and list cells.
 * Most steps click and then idle the main looper, where results are posted.
 */
package com.peltatia.cloud.applock.ui.media.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;
import com.peltatia.cloud.applock.ui.media.photo.gallery.GalleryPhotoActivity;
import com.peltatia.cloud.applock.ui.media.photo.gallery.select.SelectPhotosActivity;
import com.peltatia.cloud.applock.ui.media.photo.vault.PrivatePhotoActivity;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.DetailAlbumPhotoInVaultActivity;
import com.peltatia.cloud.applock.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.peltatia.cloud.applock.ui.media.task.MediaLauncher;
import com.peltatia.cloud.applock.ui.media.task.MovePhotosToVaultTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The photo vault's jobs, with the device's photos as MediaStore rows and files. */
@RunWith(RobolectricTestRunner.class)
public class PhotoVaultTest {

    /** MediaStore's image table as the device would answer it: a new image is a file in Pictures. */
    public static class Media extends ContentProvider {
        /**
         * Each row holds bucket name, file path, id and display name, in the cursor's column
         * order. An id is the row count plus one at the time the row is added.
         */
        static final List<Object[]> rows = new ArrayList<>();
        /**
         * When set, openFile fails as a full disk would, so a new image cannot be written.
         */
        static boolean storageFull;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME});
            // An all-digit last path segment is taken as an id and returns only that row; for
            // example, a URI ending in /3 returns the row with id 3. Any other URI, such as the
            // table URI, returns every row.
            String id = uri.getLastPathSegment();
            for (Object[] row : rows) if (!TextUtils.isDigitsOnly(id) || id.equals(row[2].toString())) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) {
            // A new image becomes Pictures/n.jpg, where n is the row count plus one; for example,
            // the fifth insert gives Pictures/5.jpg. The row's id and the returned URI's id are
            // that same n.
            File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + (rows.size() + 1) + ".jpg");
            rows.add(new Object[]{"Pictures", file.getPath(), rows.size() + 1, file.getName()});
            return ContentUris.withAppendedId(uri, rows.size());
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Throws before any folder or file is created.
            if (storageFull) throw new FileNotFoundException("No space left on device");
            // Finds the row through this provider's own query, then opens that path in the
            // caller's mode after creating its folder.
            Cursor row = query(uri, null, null, null, null);
            row.moveToFirst();
            File file = new File(row.getString(1));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
        @Override public int delete(Uri uri, String s, String[] a) {
            // Removes by the id in the URI and reports 1 row or 0.
            return rows.removeIf(row -> uri.getLastPathSegment().equals(row[2].toString())) ? 1 : 0;
        }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final File root = Environment.getExternalStorageDirectory();
    private final File camera = new File(root, "DCIM/Camera");
    /**
     * The vault folder the tests count files in; vaultFiles walks it recursively.
     */
    private final File vault = new File(root, ".com.peltatia.cloud.applock/dont_remove/.vault");

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With Runnable::run, each AsyncTask's background part runs on the calling thread, so a
        // click plus an idle finishes the whole job.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Media.rows.clear();
        Media.storageFull = false;
        // Registered under MediaStore.AUTHORITY, so the app's image queries through the content
        // resolver reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    private File devicePhoto(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        // Writes a real black 8-by-4 image in the format named after the first dot, for example
        // "jpg" or "bmp". The app can then decode, move and rotate it.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), name.substring(name.indexOf('.') + 1), file);
        // The folder's name becomes the bucket, which the gallery uses as the album name.
        Media.rows.add(new Object[]{dir.getName(), file.getPath(), Media.rows.size() + 1, name});
        return file;
    }

    private static boolean waitForPageOfSize(ViewPager pager, int width, int height) throws InterruptedException {
        // Up to 50 tries, 100 ms apart, for about five seconds. Each try idles the main looper and
        // looks for any pager page whose image has the given intrinsic size. The sleep leaves time
        // for loads on other threads.
        for (int tries = 0; tries < 50; tries++) {
            Thread.sleep(100);
            idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                Drawable image = ((ImageView) pager.getChildAt(i).findViewById(R.id.image)).getDrawable();
                if (image != null && image.getIntrinsicWidth() == width && image.getIntrinsicHeight() == height) return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static View cell(Activity activity, int list, int row, int id) {
        // row is a child index among the attached rows, not an adapter position. Each row holds up
        // to three cells: rlt_left, rlt_center and rlt_right.
        return ((RecyclerView) activity.findViewById(list)).getChildAt(row).findViewById(id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int vaultFiles(File dir) {
        int count = 0;
        File[] files = dir.listFiles();
        // A missing folder counts as zero, since listFiles then returns null.
        for (File f : files == null ? new File[0] : files) count += f.isDirectory() ? vaultFiles(f) : 1;
        return count;
    }

    /** Moves device photos into the vault with the app's task, then opens their album from the vault. */
    private DetailAlbumPhotoInVaultActivity vaultAlbum(String... names) throws Exception {
        for (String name : names) devicePhoto(camera, name);
        Activity host = Robolectric.setupActivity(Activity.class);
        // Moves every photo of the first gallery album, which is DCIM/Camera because only camera
        // photos exist here.
        new MovePhotosToVaultTask(host).execute(new ArrayList<>(MediaLauncher.getGalleryPhotoAlbums(host).get(0).getPhotos()));
        idle();
        PrivatePhotoActivity vaultScreen = Robolectric.buildActivity(PrivatePhotoActivity.class).setup().get();
        idle();
        click(cell(vaultScreen, R.id.rv_vault, 0, R.id.rlt_left));
        // Tapping the first vault album starts the album screen. Its intent is built into an
        // activity by hand, since the start is only recorded.
        Intent open = shadowOf(vaultScreen).getNextStartedActivity();
        DetailAlbumPhotoInVaultActivity album =
                Robolectric.buildActivity(DetailAlbumPhotoInVaultActivity.class, open).setup().get();
        idle();
        return album;
    }

    @Test
    public void galleryListsDeviceAlbumsOrTheEmptyView() throws Exception {
        ActivityController<GalleryPhotoActivity> controller = Robolectric.buildActivity(GalleryPhotoActivity.class).setup();
        idle();
        GalleryPhotoActivity gallery = controller.get();
        // With no rows, the gallery shows its empty view.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.empty_view).getVisibility());

        devicePhoto(camera, "a.jpg");
        devicePhoto(camera, "b.jpg");
        devicePhoto(new File(root, "Pictures/Trip"), "t.jpg");
        // Pausing and resuming makes the gallery read the new rows.
        controller.pause().resume();
        idle();

        assertEquals(View.GONE, gallery.findViewById(R.id.empty_view).getVisibility());
        View row = ((RecyclerView) gallery.findViewById(R.id.rv_gallery)).getChildAt(0);
        // Albums are paired two to a row, first on the left and second on the right, each with its
        // photo count.
        assertEquals("Camera", text(row, R.id.tv_albums_left));
        assertEquals("2", text(row, R.id.tv_quantity_left));
        assertEquals("Trip", text(row, R.id.tv_album_right));
        assertEquals("1", text(row, R.id.tv_quantity_right));
    }

    @Test
    public void tickedPhotosMoveIntoTheVault() throws Exception {
        File a = devicePhoto(camera, "a.jpg");
        File b = devicePhoto(camera, "b.jpg");
        File c = devicePhoto(camera, "c.jpg");
        GalleryPhotoActivity gallery = Robolectric.buildActivity(GalleryPhotoActivity.class).setup().get();
        idle();
        click(cell(gallery, R.id.rv_gallery, 0, R.id.rlt_left));
        SelectPhotosActivity select = Robolectric.buildActivity(SelectPhotosActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        idle();

        click(select.findViewById(R.id.btn_ok));
        // Pressing OK with nothing ticked shows this toast and moves nothing.
        assertEquals("Please choose at least one item.", ShadowToast.getTextOfLatestToast());

        click(cell(select, R.id.rv_photos, 0, R.id.rlt_left));
        click(cell(select, R.id.rv_photos, 0, R.id.rlt_right));
        // The title shows the album name and the number of ticked photos.
        assertEquals("Camera (2)", text(select.findViewById(R.id.view_root), R.id.tv_title));
        click(select.findViewById(R.id.btn_ok));
        // The move needs two confirmations before it runs and the screen finishes with RESULT_OK.
        confirm();
        confirm();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // The ticked files leave the camera folder, the unticked one stays, and two files land
        // under the vault.
        assertFalse(a.exists() || b.exists());
        assertTrue(c.exists());
        assertEquals(2, vaultFiles(vault));
        PrivatePhotoActivity vaultScreen = Robolectric.buildActivity(PrivatePhotoActivity.class).setup().get();
        idle();
        View row = ((RecyclerView) vaultScreen.findViewById(R.id.rv_vault)).getChildAt(0);
        assertEquals("Camera", text(row, R.id.tv_albums_left));
        assertEquals("2", text(row, R.id.tv_quantity_left));
    }

    @Test
    public void leavingTheSelectScreenBeforeTheMoveReportsBackEndsQuietly() throws Exception {
        File a = devicePhoto(camera, "a.jpg");
        GalleryPhotoActivity gallery = Robolectric.buildActivity(GalleryPhotoActivity.class).setup().get();
        idle();
        click(cell(gallery, R.id.rv_gallery, 0, R.id.rlt_left));
        ActivityController<SelectPhotosActivity> controller = Robolectric.buildActivity(SelectPhotosActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup();
        idle();
        List<Runnable> started = new ArrayList<>();
        // From here on, AsyncTasks are only collected, so the move's background part can be run by
        // hand.
        ShadowPausedAsyncTask.overrideExecutor(started::add);
        click(cell(controller.get(), R.id.rv_photos, 0, R.id.rlt_left));
        click(controller.get().findViewById(R.id.btn_ok));
        confirm();
        started.get(0).run(); // the move is done; its report waits on the main thread
        // The screen is destroyed before idling, so the move's result arrives at a destroyed
        // activity. The test passes if that raises nothing and the file has still moved.
        controller.pause().stop().destroy();
        idle();
        assertFalse(a.exists());
        assertEquals(1, vaultFiles(vault));
    }

    @Test
    public void vaultAlbumShowsRowsOfThreeAndTheViewerSwipesDetailsRotatesShares() throws Exception {
        DetailAlbumPhotoInVaultActivity album = vaultAlbum("a.jpg", "b.jpg", "c.jpg", "d.jpg");
        RecyclerView rows = album.findViewById(R.id.rv_photos);
        // Four photos in rows of three give two rows; the second row holds one photo, so its
        // center cell is hidden.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.rlt_right).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.rlt_center).getVisibility());

        // After img_right, a tap on a cell opens the viewer, as the started intent shows. Before
        // it, a tap ticks the cell, as in the delete test.
        click(album.findViewById(R.id.img_right));
        click(cell(album, R.id.rv_photos, 0, R.id.rlt_center));
        Intent open = shadowOf(album).getNextStartedActivity();
        List<Photo> photos = ((PhotoDirectory) open.getSerializableExtra("photo_album")).getPhotos();
        DetailPhotoActivity viewer = Robolectric.buildActivity(DetailPhotoActivity.class, open).setup().get();
        idle();
        ViewPager pager = viewer.findViewById(R.id.pager_photos);
        // The viewer starts at the tapped photo's index, which is 1 for the first row's center
        // cell.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        idle();
        assertEquals(photos.get(2).getFileName(), text(viewer.findViewById(R.id.view_root), R.id.tv_title));
        File shown = new File(photos.get(2).getFilePath());
        // The photo's size and modification time match the vault file on disk.
        assertEquals(shown.length(), photos.get(2).getSize());
        assertEquals(shown.lastModified(), photos.get(2).getDateModified());

        click(viewer.findViewById(R.id.btn_detail));
        String details = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(details, details.contains("Size:") && details.contains(shown.length() + " Bytes"));
        // The date is in MM/dd/yy form, formatted in the default locale as the app would.
        assertTrue(details, details.contains(new java.text.SimpleDateFormat("MM/dd/yy").format(shown.lastModified())));

        click(viewer.findViewById(R.id.btn_rotate_right));
        // One right turn on a JPEG is stored in the file itself as the EXIF ROTATE_90 orientation.
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90,
                new ExifInterface(shown.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        // and the page shows it turned (the photos are 8 x 4; Glide loads on its own threads)
        assertTrue(waitForPageOfSize(pager, 4, 8));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // the platform's file-URI check where the app's target has it (24 and up); a start runs it
        if (viewer.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) StrictMode.enableDeathOnFileUriExposure();
        click(viewer.findViewById(R.id.img_share));
        // The share goes through a chooser, so the ACTION_SEND intent is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream is a file URI that points straight at the vault file.
        assertEquals("file://" + shown.getPath(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void confirmedDeleteRemovesFileAndCellAndTheLastOneClosesTheScreens() throws Exception {
        DetailAlbumPhotoInVaultActivity album = vaultAlbum("a.jpg", "b.jpg");
        click(cell(album, R.id.rv_photos, 0, R.id.rlt_left));
        // Ticks the first photo and deletes it; after the confirmation, one file is left in the
        // vault.
        click(album.findViewById(R.id.img_trash));
        confirm();
        assertEquals(1, vaultFiles(vault));
        idle();
        // With one photo left, the first row's center cell is hidden.
        assertEquals(View.INVISIBLE, cell(album, R.id.rv_photos, 0, R.id.rlt_center).getVisibility());

        click(album.findViewById(R.id.img_right));
        click(cell(album, R.id.rv_photos, 0, R.id.rlt_left));
        Intent open = shadowOf(album).getNextStartedActivity();
        DetailPhotoActivity viewer = Robolectric.buildActivity(DetailPhotoActivity.class, open).setup().get();
        idle();
        click(viewer.findViewById(R.id.img_trash));
        confirm();
        assertEquals(0, vaultFiles(vault));
        assertTrue(viewer.isFinishing());
        // Hands the viewer's result back to the album as if it had returned. Deleting the last
        // photo must close the album too.
        shadowOf(album).receiveResult(open, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertTrue(album.isFinishing());
    }

    @Test
    public void confirmedMoveOutPutsFilesBackAtTheirFolderAndName() throws Exception {
        DetailAlbumPhotoInVaultActivity album = vaultAlbum("a.jpg", "b.jpg");
        // Moving a photo into the vault removed the original.
        assertFalse(new File(camera, "a.jpg").exists());
        click(cell(album, R.id.rv_photos, 0, R.id.rlt_left));
        click(cell(album, R.id.rv_photos, 0, R.id.rlt_center));
        click(album.findViewById(R.id.img_unlock));
        confirm();
        // Both files return under their old folder and name, and the vault is empty.
        assertTrue(new File(camera, "a.jpg").exists() && new File(camera, "b.jpg").exists());
        assertEquals(0, vaultFiles(vault));
        assertTrue(album.isFinishing());
    }

    /** Bitmap files take no EXIF tag, so a rotation re-encodes them through the media store. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rotatingABitmapFileTurnsItInPlaceOrLeavesItWhenItCannot() throws Exception {
        // BMP files, so rotation cannot use an EXIF tag.
        DetailAlbumPhotoInVaultActivity album = vaultAlbum("a.bmp", "b.bmp", "c.bmp");
        click(album.findViewById(R.id.img_right));
        click(cell(album, R.id.rv_photos, 0, R.id.rlt_left));
        Intent open = shadowOf(album).getNextStartedActivity();
        List<Photo> photos = ((PhotoDirectory) open.getSerializableExtra("photo_album")).getPhotos();
        DetailPhotoActivity viewer = Robolectric.buildActivity(DetailPhotoActivity.class, open).setup().get();
        idle();
        ViewPager pager = viewer.findViewById(R.id.pager_photos);
        // The row count before rotating, used to show that no media entry is left behind.
        int rows = Media.rows.size();
        File pictures = new File(root, "Pictures");

        File turned = new File(photos.get(0).getFilePath());
        click(viewer.findViewById(R.id.btn_rotate_right));
        // The first bitmap is rewritten in place: its 8-pixel width is now its height.
        assertEquals(8, ImageIO.read(turned).getHeight());
        // No row is added and no file is left in Pictures, so the copy made through the media
        // store is cleaned up.
        assertEquals(rows, Media.rows.size());
        assertEquals(0, vaultFiles(pictures));

        // no room to store the turned copy: the photo stays as it was
        Media.storageFull = true;
        pager.setCurrentItem(1);
        idle();
        File kept = new File(photos.get(1).getFilePath());
        long length = kept.length();
        click(viewer.findViewById(R.id.btn_rotate_right));
        // The second photo keeps its length, so it was not rewritten.
        assertEquals(length, kept.length());

        // a file that no longer decodes is left as it is
        pager.setCurrentItem(2);
        idle();
        File corrupt = new File(photos.get(2).getFilePath());
        // Overwrites the third file with a four-byte stub that no longer decodes as an image.
        Files.write(corrupt.toPath(), new byte[]{'B', 'M', 0, 0});
        click(viewer.findViewById(R.id.btn_rotate_right));
        // The stub is left at four bytes and no media row is added.
        assertEquals(4, corrupt.length());
        assertEquals(rows, Media.rows.size());
    }
}
