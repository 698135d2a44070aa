/*
 * Static helpers for vault paths under external storage, readable file sizes, and the tagged file
 * names used for stored media. buildUniqueName prefixes a name with a timestamp and a type tag
 * from wrapTag, and extractName strips that prefix again when files are read back. getVaultPath,
 * getAlbumVaultPath and getFolderPath build nested vault folders from one shared root.
 */
package com.peltatia.cloud.applock.ui.media.task;

import android.os.Environment;

import com.peltatia.cloud.applock.helper.StringUtils;
import com.peltatia.cloud.applock.ui.media.model.MediaItem;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeFormatter {

    /**
     * Sums file sizes recursively through sub-directories. A null directory, or one that cannot be
     * listed, gives 0.
     */
    public static long folderSize(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null)
            return 0;
        long length = 0;
        for (File file : files) {
            if (file != null && file.isDirectory())
                length += folderSize(file);
            else if (file != null && file.isFile())
                length += file.length();
        }
        return length;
    }

    /**
     * The vault root is a hidden folder named after the app package, directly under external
     * storage.
     */
    public static String getVaultDirectoryPath() {
        return Environment.getExternalStorageDirectory() + File.separator
                + ".com.peltatia.cloud.applock";
    }

    /**
     * Picks the unit from the base-1024 logarithm and prints at most one decimal, with digit
     * grouping. For 1536, log10(1536)/log10(1024) is about 1.06 and truncates to 1, so the result
     * is 1536/1024, shown as "1.5 KB". For 1023 the group is 0 and the result is "1,023 Bytes".
     * Zero and negative sizes return "0 Bytes" before any logarithm is taken.
     */
    public static String formatFileSize(long fileSize) {
        if (fileSize <= 0) {
            return "0 Bytes";
        }

        final String[] units = new String[]{"Bytes", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(fileSize) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(fileSize / Math.pow(1024, digitGroups)) + " "
                + units[digitGroups];
    }

    /**
     * A null item gives an empty label; otherwise the label is derived from the item's original
     * folder path.
     */
    public static String getMediaLabel(MediaItem media) {
        if (media == null) {
            return "";
        } else {
            return StringUtils.getFileName(media.getOriginalFolderPath());
        }
    }

    /**
     * The path is appended exactly as given, so it should begin with a separator, as
     * "/dont_remove/.vault/" does.
     */
    public static String getVaultPath(String path) {
        return Environment.getExternalStorageDirectory() + File.separator
                + ".com.peltatia.cloud.applock" + path;
    }

    /**
     * For album "Camera" and encoded folder "X" this gives <vault
     * root>/dont_remove/.vault/Camera/X/.
     */
    public static String getAlbumVaultPath(String albumName, String encodedFolderPath) {
        return getVaultPath("/dont_remove/.vault/" + albumName + "/" + encodedFolderPath + "/");
    }

    /**
     * At time 1000, a ".photo" item named a.jpg becomes "1000_HAODV.photo_a.jpg". The tag is what
     * isPhotoFile and isVideoFile look for, and extractName later strips everything up to it.
     */
    public static String buildUniqueName(MediaItem media) {
        return System.currentTimeMillis() + wrapTag(media.getType()) + media.getFileName();
    }

    public static String encodeAlbumName(String name) {
        return StringUtils.encode(name);
    }

    /**
     * The item's album folder in the vault, named by its original folder encoded to one name:
     * encodeAlbumName of that name gives the original folder back.
     */
    public static String getFolderPath(MediaItem media) {
        return getAlbumVaultPath(media.getAlbumName(), encodeAlbumName(media.getOriginalFolderPath()));
    }

    /**
     * Joins a folder and a name into a folder path that ends with a separator.
     */
    public static String joinPath(String directory, String name) {
        return new File(directory, name).getPath() + File.separator;
    }

    public static String wrapTag(String type) {
        return "_HAODV" + type + "_";
    }

    public static String extractName(String fileName) {
        String originalName; String type;
        // The assignments inside the condition leave type set to the tag that matched: the photo
        // tag if the first test succeeds, otherwise the video tag. The text after the tag is
        // returned, so "1000_HAODV.photo_a.jpg" gives "a.jpg".
        if (fileName.contains((type = wrapTag(".photo"))) || fileName.contains((type = wrapTag(".video")))) {
            originalName = fileName.substring(fileName.indexOf(type) + type.length(), fileName.length());
        } else {
            // With no tag, the text after the first underscore is kept. A name with no underscore
            // gives indexOf -1, so the start is 0 and the name is returned whole.
            originalName = fileName.substring(fileName.indexOf(type = "_") + type.length(), fileName.length());
        }
        return originalName;
    }

}
