package com.peltatia.cloud.applock.data.model;

/**
 * An app's icon resource id, name and package name; the id is 0 and the strings null until set.
 */
public class AppRecord {

    private int iconResId;
    private String name;
    private String packageName;

    public String getName() {
        return name;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getIconResId() {
        return iconResId;
    }
}
