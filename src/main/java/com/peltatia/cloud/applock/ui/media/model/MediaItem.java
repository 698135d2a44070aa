/*
 * Serializable record for one media file: its name, current and original folder paths, album,
 * size, modification time, list index and a type tag. Photo sets the tag to ".photo" and Video
 * sets it to ".video", and the triple holders switch the selected flag of up to three items at
 * once.
 */
package com.peltatia.cloud.applock.ui.media.model;

import java.io.Serializable;

public class MediaItem implements Serializable {
    private String albumName;
    private String fileName;
    private String filePath;
    private String originalFolderPath;
    private boolean selected;
    private long size;
    private long dateModified;
    private int index;
    /**
     * The value that tells photos from videos, set in the Photo and Video constructors.
     */
    private String type;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSize(long im_size) {
        this.size = im_size;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setDateModified(long date_modified) {
        this.dateModified = date_modified;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOriginalFolderPath(String originalFolderPath) {
        this.originalFolderPath = originalFolderPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public long getSize() {
        return size;
    }

    public long getDateModified() {
        return dateModified;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getOriginalFolderPath() {
        return originalFolderPath;
    }

    /**
     * Returns the text after the last slash: "/sdcard/DCIM/Camera" gives "Camera".
     */
    public String getOriginalFolderName() {
        // A null path gives an empty string instead of throwing.
        if (this.originalFolderPath == null) return "";
        int index = this.originalFolderPath.lastIndexOf("/");
        // Since index must be above 0, "/Camera" (slash at position 0) gives "" and a path with no
        // slash (index -1) gives "". A trailing slash, as in "/sdcard/DCIM/", also gives ""
        // because the text after it is empty.
        if (index > 0)
            return this.originalFolderPath.substring(index + 1, this.originalFolderPath.length());

        return "";
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
