/*
 * Builds lists of photo albums from the device media store and from the app's vault folder, in the
 * same way as the video code. queryGalleryPhotoAlbums reads image rows and groups them by bucket
 * name. getPrivatePhotoAlbums walks the vault tree with listPhotoFiles, rebuilds each file as a
 * Photo through createPhotoFromFile, and groups the photos by album name. loadGalleryAlbums runs
 * the gallery query on the calling thread and hands the result to a MediaListener. No state is
 * kept between calls.
 */
package com.peltatia.cloud.applock.ui.media.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.ui.media.model.Photo;
import com.peltatia.cloud.applock.ui.media.model.PhotoDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

public class MediaLauncher {

    /**
     * Rebuilds a Photo from a vault file. The name of the file's grandparent folder is passed
     * through encodeAlbumName and stored as the original folder path, and the album name is read
     * back from it; for .../.vault/Camera/X/a.jpg that folder name is "Camera". extractName
     * removes the tag prefix from the stored file name. Any exception, such as one from a file
     * with no parent folder, is logged and gives null, so the caller skips the file.
     */
    private static Photo createPhotoFromFile(File photo) {
        try {
            Photo photoObj = new Photo();
            photoObj.setFilePath(photo.getAbsolutePath());
            AppLog.logDebug("DevicePhotosManager", "getPhoto video.getUri: " + photoObj.getFilePath());
            String parentPath = photo.getParentFile().getAbsolutePath();
            AppLog.logDebug("DevicePhotosManager", "getPhoto parentPath: " + parentPath);
            String albumDirectoryInVault = new File(parentPath).getParentFile().getAbsolutePath();
            AppLog.logDebug("DevicePhotosManager", "getPhoto albumDirectoryInVault: " + albumDirectoryInVault);
            String nameAlbumOriginalEncode = albumDirectoryInVault.substring(albumDirectoryInVault.lastIndexOf("/") + 1, albumDirectoryInVault.length());
            AppLog.logDebug("DevicePhotosManager", "getPhoto nameAlbumOriginalEncode: " + nameAlbumOriginalEncode);
            photoObj.setOriginalFolderPath(FileSizeFormatter.encodeAlbumName(nameAlbumOriginalEncode));
            AppLog.logDebug("DevicePhotosManager", "getPhoto getOldFolderNameInGallery: " + photoObj.getOriginalFolderPath());
            photoObj.setAlbumName(photoObj.getOriginalFolderName());
            String name = photo.getName();
            photoObj.setFileName(FileSizeFormatter.extractName(name));
            AppLog.logDebug("DevicePhotosManager", "getPhoto name: " + name + " | " + photoObj.getFileName());
            // The modification time and size are read from the file on disk.
            photoObj.setDateModified(photo.lastModified());
            photoObj.setSize(photo.length());
            return photoObj;
        } catch (Exception e) {
            AppLog.logDebug("DevicePhotosManager", "getPhotoObjByFile: " + e.getMessage());
            return null;
        }
    }

    /**
     * A name containing the wrapped ".photo" tag counts as a photo whatever its ending. Otherwise
     * only lower-case endings match, so "IMG.JPG" is rejected.
     */
    private static boolean isPhotoFile(File file) {
        String name = file.getName();
        if (name.contains(FileSizeFormatter.wrapTag(".photo"))) {
            return true;
        } else {
            return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") ||
                    name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith("webp");
        }
    }

    /**
     * Uses the same traversal as the video listing: a directory taken off the queue becomes dir,
     * and the outer loop queues its children, so photos at any depth are found. A null or
     * unlistable root gives an empty list.
     */
    private static ArrayList<File> listPhotoFiles(File dir) {
        if (dir == null || dir.listFiles() == null)
            return new ArrayList<>();
        ArrayList<File> result = new ArrayList<>();
        Queue<File> queue = new LinkedList<>();
        outer:
        while (true) {
            // Appends the current directory's children behind any entries still waiting in the
            // queue.
            queue.addAll(Arrays.asList(dir.listFiles()));
            while (!queue.isEmpty()) {
                dir = queue.remove();
                if (dir.isDirectory()) {
                    // queue the sub-directory's children as well
                    continue outer;
                } else {
                    if (isPhotoFile(dir)) {
                        result.add(dir);
                    }
                }
            }
            return result;
        }
    }

    /**
     * Returns the media store query result unchanged.
     */
    public static Vector<PhotoDirectory> getGalleryPhotoAlbums(Context context) {
        return queryGalleryPhotoAlbums(context);
    }

    /**
     * Scans everything under dont_remove/.vault in the vault root and groups the recovered photos
     * into albums, skipping files that cannot be converted.
     */
    public static Vector<PhotoDirectory> getPrivatePhotoAlbums() {
        Vector<PhotoDirectory> photoDirectories = new Vector<>();
        File dirHiddenPictures = new File(FileSizeFormatter.getVaultPath("/dont_remove/.vault/"));
        if (dirHiddenPictures == null) {
            return photoDirectories;
        }

        // get all the files inside Hidden Pictures
        ArrayList<File> photos = listPhotoFiles(dirHiddenPictures);
        for (File photo : photos) {
            Photo photoObj = createPhotoFromFile(photo);
            if (photoObj == null) {
                continue;
            }
            // Groups by album name. A directory is created only when no existing one matches, so
            // each name appears once and keeps the path of its first photo.
            boolean added = false;
            for (PhotoDirectory temp : photoDirectories) {
                if (temp.getName().equals(photoObj.getAlbumName())) {
                    temp.addPhoto(photoObj);
                    added = true;
                }
            }
            if (!added) {
                PhotoDirectory directory = new PhotoDirectory();
                directory.setName(photoObj.getAlbumName());
                directory.addPhoto(photoObj);
                directory.setPath(photoObj.getFilePath());
                photoDirectories.add(directory);
            }
        }

        return photoDirectories;
    }



    /**
     * Groups image rows into albums keyed by bucket name, in the order each bucket first appears.
     * Each album's count is set from its photo list. Rows in buckets Camera, Screenshots, Camera
     * give two albums: Camera with count 2 and Screenshots with count 1.
     */
    public static Vector<PhotoDirectory> queryGalleryPhotoAlbums(Context context) {
        Vector<PhotoDirectory> photoDirectories = new Vector<>();
        final String[] projection = new String[]{
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME
        };
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        AppLog.logDebug("DevicePhotosManager", "uri image: " + uri);
        final ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            Log.i("DeviceImageManager", " query count=" + cursor.getCount());
        }

        if (cursor != null && cursor.getCount() > 0) {
            // Holds the bucket names that already have an album, and decides whether a row joins
            // an existing album or starts a new one.
            Vector<String> dirs = new Vector<>();
            Log.i("DeviceImageManager", " query count=" + cursor.getCount());

            if (cursor.moveToFirst()) {
                int bucketColumn = cursor.getColumnIndex(
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int data = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int name = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                do {
                    String bucketName = cursor.getString(bucketColumn);
                    String filePath = cursor.getString(data);
                    String index = cursor.getString(id);
                    String displayName = cursor.getString(name);

                    Photo photo = new Photo();
                    photo.setAlbumName(bucketName);
                    photo.setFilePath(filePath);
                    AppLog.logDebug("DevicePhotosManager", "photo uri: " + photo.getFilePath());
                    AppLog.logDebug("DevicePhotosManager", "setOriginalFolderInGalleryPath: " +
                            new File(filePath).getParentFile().getAbsolutePath());
                    // The original folder is the parent directory of the row's file path, while
                    // the album name is the bucket name.
                    photo.setOriginalFolderPath(new File(filePath).getParentFile().getAbsolutePath());
                    photo.setIndex(Integer.valueOf(index));
                    AppLog.logDebug("DevicePhotosManager", "photo id: " + photo.getIndex() + "|" + photo.getFilePath());
                    photo.setFileName(displayName);
                    boolean exists = dirs.contains(bucketName);

                    if (exists) {
                        // dirs holds each name only once, so a single album matches here. Its
                        // count is reset to the size of its list after each add.
                        for (PhotoDirectory dirtemp : photoDirectories) {
                            if (!dirtemp.getName().equals(bucketName)) {
                                continue;
                            }
                            dirtemp.getPhotos().add(photo);
                            dirtemp.setCount(dirtemp.getPhotos().size());
                            Log.i("DeviceImageManager",
                                    "A photo was added to album => " + bucketName);
                        }
                    } else {
                        PhotoDirectory photoDirectory = new PhotoDirectory();
                        Log.i("DeviceImageManager", "A new album was created => " + bucketName);
                        photoDirectory.setCount(1);
                        photoDirectory.setName(bucketName);
                        // The album path is the full file path of the album's first photo.
                        photoDirectory.setPath(photo.getFilePath());
                        photoDirectory.getPhotos().add(photo);
                        Log.i("DeviceImageManager",
                                "A photo was added to album => " + bucketName);
                        photoDirectories.add(photoDirectory);
                        dirs.add(bucketName);
                    }
                } while (cursor.moveToNext());
            }
            // The cursor is closed on both the filled path and the empty path.
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return photoDirectories;
    }

    /**
     * Queries synchronously. An empty result is reported through onNoAlbums instead of
     * onAlbumsLoaded.
     */
    public static void loadGalleryAlbums(Context context, MediaListener listener) {
        // The query runs on the caller's thread, so the listener is called before this method
        // returns.
        Vector<PhotoDirectory> photoDirectories = queryGalleryPhotoAlbums(context);
        if (photoDirectories == null || photoDirectories.isEmpty()) {
            listener.onNoAlbums();
        } else {
            listener.onAlbumsLoaded(photoDirectories);
        }
    }

}
