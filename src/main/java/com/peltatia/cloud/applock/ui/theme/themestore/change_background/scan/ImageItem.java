/*
 * Holds one image's metadata from a media scan plus a selection flag, and orders items newest
 * first by dateAdded through compareTo, so sorting a list of them puts the latest images at the
 * front.
 */
package com.peltatia.cloud.applock.ui.theme.themestore.change_background.scan;

import java.io.Serializable;

public class ImageItem implements Serializable, Comparable {
    private String name;
    private long size;
    private String path;
    private int type;
    private long dateAdded;
    private boolean selected;

    public ImageItem() {
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setName(String name) {

        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns -1 when this item is newer. For example, dateAdded 200 against 100 gives -1, so the
     * 200 item sorts first. Equal dates give 0.
     */
    public int compareByDate(ImageItem item) {
        if (dateAdded > item.getDateAdded()) {//根据时间最新排序
            return -1;
        } else if (dateAdded < item.getDateAdded()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int compareTo(Object o) {

        // The cast is unchecked, so comparing with anything but an ImageItem throws
        // ClassCastException.
        return compareByDate((ImageItem) o);
    }

    public long getDateAdded() {
        return dateAdded;
    }
}
