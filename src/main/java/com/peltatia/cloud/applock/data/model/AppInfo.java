/*
 * Holds one installed app's label, package name, icon, category and system flag, plus a sort rank
 * used by compareTo. Sorting a list of these puts higher sortOrder values first, so callers set
 * ranks with setSortOrder before sorting; entries never ranked keep -1 and land after any rank of
 * 0 or more.
 */
package com.peltatia.cloud.applock.data.model;

import android.graphics.drawable.Drawable;

public class AppInfo implements Comparable {
    private String label;
    private String packageName;
    private Drawable icon;
    private boolean systemApp;

    /**
     * Stays -1 until setSortOrder is called.
     */
    private int sortOrder = -1;

    /**
     * Reverses the natural int order: with ranks 5 and 2 the first call returns -1, so rank 5
     * comes first; equal ranks give 0.
     */
    public int compareSortOrder(AppInfo ai) {
        if (sortOrder > ai.getSortOrder())
            return -1;
        if (sortOrder < ai.getSortOrder())
            return 1;
        return 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }


    private String category;


    public void setCategory(String val) {
        category = val;
    }


    @Override
    public int compareTo(Object another) {
        // The cast is unchecked, so comparing with anything but an AppInfo throws
        // ClassCastException.
        return compareSortOrder((AppInfo) another);
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getCategory() {
        return category;
    }

    public boolean isSystemApp() {
        return systemApp;
    }
}
