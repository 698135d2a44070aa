/*
 * Builds lists of video albums from two sources: the device media store and the app's vault folder
 * on external storage. queryGalleryVideoAlbums reads media store rows and groups them by bucket
 * name. getPrivateVideoAlbums walks the vault tree with listVideoFiles, turns each matching file
 * into a Video with createVideoFromFile, and groups the results by album name. Each call returns a
 * new Vector and no state is kept between calls. FileSizeFormatter supplies the vault path, the
 * type tag and the name stripping.
 */
package com.peltatia.cloud.applock.ui.media.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.ui.media.model.Video;
import com.peltatia.cloud.applock.ui.media.model.VideoDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

public class DeviceVideosManager {

    /**
     * Rebuilds a Video from a file stored in the vault. The album comes from the file's
     * grandparent folder: for .../.vault/Camera/X/clip.mp4 the parent is X and the grandparent is
     * Camera. "Camera" is passed through encodeAlbumName and stored as the original folder path,
     * and the album name is then read back through getOriginalFolderName. Any exception, such as
     * one from a file with no parent folder, is logged and gives null, and the caller skips that
     * file.
     */
    private static Video createVideoFromFile(File mediaFile) {
        try {
            Video videoObj = new Video();
            videoObj.setFilePath(mediaFile.getAbsolutePath());
            AppLog.logDebug("DeviceVideosManager", "getPhoto video.getUri: " + videoObj.getFilePath());

            String parentPath = mediaFile.getParentFile().getAbsolutePath();
            AppLog.logDebug("DeviceVideosManager", "getPhoto parentPath: " + parentPath);
            String albumDirectoryInVault = new File(parentPath).getParentFile().getAbsolutePath();
            AppLog.logDebug("DeviceVideosManager", "getPhoto albumDirectoryInVault: " + albumDirectoryInVault);
            String nameAlbumOriginalEncode = albumDirectoryInVault.substring(albumDirectoryInVault.lastIndexOf("/") + 1, albumDirectoryInVault.length());
            AppLog.logDebug("DeviceVideosManager", "getPhoto nameAlbumOriginalEncode: " + nameAlbumOriginalEncode);
            videoObj.setOriginalFolderPath(FileSizeFormatter.encodeAlbumName(nameAlbumOriginalEncode));
            AppLog.logDebug("DeviceVideosManager", "getPhoto getOldFolderNameInGallery: " + videoObj.getOriginalFolderPath());
            videoObj.setAlbumName(videoObj.getOriginalFolderName());
            String name = mediaFile.getName();
            // extractName strips the tag prefix, so "1000_HAODV.video_clip.mp4" is stored as
            // "clip.mp4".
            videoObj.setFileName(FileSizeFormatter.extractName(name));
            AppLog.logDebug("DeviceVideosManager", "getPhoto name video: " + name + " | " + videoObj.getFileName());
            videoObj.setDateModified(mediaFile.lastModified());
            videoObj.setSize(mediaFile.length());
            return videoObj;
        } catch (Exception e) {
            AppLog.logDebug("DeviceVideosManager", "getPhotoObjByFile: " + e.getMessage());
            return null;
        }
    }

    /**
     * A name containing the wrapped ".video" tag counts as a video whatever its ending. Otherwise
     * only the listed endings match, in all-lower or all-upper case, so "clip.Mp4" is not counted.
     */
    private static boolean isVideoFile(File file) {
        String name = file.getName();
        if (name.contains(FileSizeFormatter.wrapTag(".video"))) {
            return true;
        } else {
            return name.endsWith(".3gp") || name.endsWith(".3GP") || name.endsWith(".mp4") ||
                    name.endsWith(".MP4") || name.endsWith(".webm") || name.endsWith(".WEBM") ||
                    name.endsWith(".mkv") || name.endsWith(".MKV") || name.endsWith(".ts") ||
                    name.endsWith(".TS") || name.endsWith(".mov") || name.endsWith(".MOV") ||
                    name.endsWith(".avi") || name.endsWith(".AVI");
        }
    }

    /**
     * Returns every video file under dir at any depth, or an empty list when dir is null or cannot
     * be listed.
     */
    private static ArrayList<File> listVideoFiles(File dir) {
        if (dir == null || dir.listFiles() == null)
            return new ArrayList<>();
        ArrayList<File> result = new ArrayList<>();
        Queue<File> queue = new LinkedList<>();
        outer:
        while (true) {
            // Each pass of the outer loop appends the children of dir to the queue; on the first
            // pass dir is the root.
            queue.addAll(Arrays.asList(dir.listFiles()));
            while (!queue.isEmpty()) {
                dir = queue.remove();
                // A directory taken off the queue becomes dir, and control jumps back to the outer
                // loop. That loop queues the directory's children behind the entries still
                // waiting. The method returns only once the queue is empty.
                if (dir.isDirectory()) {
                    // queue the sub-directory's children as well
                    continue outer;
                } else {
                    if (isVideoFile(dir)) {
                        result.add(dir);
                    }
                }
            }
            AppLog.logDebug("DeviceVideosManager", "getAllVideoFileInVault: " + result.size());
            return result;
        }
    }

    /**
     * Reads each video row's bucket name, file path, ID and display name, and groups the rows into
     * albums keyed by bucket name. Albums appear in the order their buckets first occur. For rows
     * in buckets Camera, Camera, Movies the result holds two albums: Camera with count 2 and
     * Movies with count 1. A null or empty cursor gives an empty Vector.
     */
    public static Vector<VideoDirectory> queryGalleryVideoAlbums(Context context) {
        Vector<VideoDirectory> videoDirectories = new Vector<>();
        final String[] projection = new String[]{
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME
        };
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        AppLog.logDebug("DeviceVideosManager", "uri video: " + uri);
        final ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            Log.i("DeviceVideosManager", " query count=" + cursor.getCount());
        }

        if (cursor != null && cursor.getCount() > 0) {
            // Holds the bucket names that already have an album, and decides whether a row joins
            // an existing album or starts a new one.
            Vector<String> dirs = new Vector<>();
            Log.i("DeviceVideosManager", " query count=" + cursor.getCount());

            if (cursor.moveToFirst()) {
                // The column indexes are looked up with the Images constants, which name the same
                // columns as the Video projection above.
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

                    AppLog.logDebug("DeviceVideosManager", bucketName + "|" + filePath + "|" +
                            index + "|" + displayName);

                    Video videoObj = new Video();
                    videoObj.setAlbumName(bucketName);
                    videoObj.setFilePath(filePath);
                    AppLog.logDebug("DeviceVideosManager", "setOriginalFolderInGalleryPath: " +
                            new File(filePath).getParentFile().getAbsolutePath());
                    // The original folder is the parent directory of the row's file path, not the
                    // bucket name.
                    videoObj.setOriginalFolderPath(new File(filePath).getParentFile().getAbsolutePath());
                    // The _ID column is read as a string and parsed into an Integer.
                    videoObj.setIndex(Integer.valueOf(index));
                    videoObj.setFileName(displayName);
                    boolean exists = dirs.contains(bucketName);
                    if (exists) {
                        // dirs holds each bucket name only once, so a single album matches here.
                        // Its count is reset to the size of its list after each add.
                        for (VideoDirectory dirtemp : videoDirectories) {
                            if (!dirtemp.getName().equals(bucketName)) {
                                continue;
                            }
                            dirtemp.getVideos().add(videoObj);
                            dirtemp.setCount(dirtemp.getVideos().size());
                            Log.i("DeviceVideosManager",
                                    "A video was added to album => " + bucketName);
                        }
                    } else {
                        VideoDirectory videoDirectory = new VideoDirectory();
                        Log.i("DeviceVideosManager", "A new album was created => " + bucketName);
                        videoDirectory.setCount(1);
                        videoDirectory.setName(bucketName);
                        // The album path is the full file path of the album's first video, not a
                        // folder.
                        videoDirectory.setPath(videoObj.getFilePath());
                        videoDirectory.getVideos().add(videoObj);
                        Log.i("DeviceVideosManager",
                                "A video was added to album => " + bucketName);
                        videoDirectories.add(videoDirectory);
                        dirs.add(bucketName);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return videoDirectories;
    }

    public static Vector<VideoDirectory> getGalleryVideoAlbums(Context context) {
        return queryGalleryVideoAlbums(context);
    }

    /**
     * Builds albums from every file under the vault's dont_remove/.vault folder, skipping files
     * that cannot be turned into a Video.
     */
    public static Vector<VideoDirectory> getPrivateVideoAlbums() {
        Vector<VideoDirectory> videoDirectories = new Vector<>();
        File dirHidenVideos = new File(FileSizeFormatter.getVaultPath("/dont_remove/.vault/"));
        if (dirHidenVideos == null) {
            return videoDirectories;
        }

        // The whole vault root is scanned, so the videos of every album arrive in one flat list
        // before they are grouped.
        for (File videoFile : listVideoFiles(dirHidenVideos)) {
            Video videoObj = createVideoFromFile(videoFile);
            if (videoObj == null) {
                continue;
            }
            // Groups by album name. A new directory is made only when none matches, so each name
            // appears once and keeps the path of its first video.
            boolean added = false;
            for (VideoDirectory temp : videoDirectories) {
                if (temp.getName().equals(videoObj.getAlbumName())) {
                    temp.addVideo(videoObj);
                    added = true;
                }
            }
            if (!added) {
                VideoDirectory videoDirectory = new VideoDirectory();
                videoDirectory.setName(videoObj.getAlbumName());
                videoDirectory.addVideo(videoObj);
                videoDirectory.setPath(videoObj.getFilePath());
                videoDirectories.add(videoDirectory);
            }
        }

        return videoDirectories;
    }
}
