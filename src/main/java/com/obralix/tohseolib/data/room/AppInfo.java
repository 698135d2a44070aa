/*
 * Carries one promoted app both as a Gson target for the server reply and as a Room row keyed by
 * package and list type, so the same package can be stored once in each list. Instances are
 * Serializable, so they can go into intent extras, and they sort by name.
 */
package com.obralix.tohseolib.data.room;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One promoted app, as the server sends it and as the database keeps it. type is the list it came
 * from (1 more apps, 2 gift apps, 3 new apps).
 */
@Entity(tableName = "apps", primaryKeys = {"package_name", "type"})
public class AppInfo implements Serializable, Comparable<AppInfo> {

    // Part of the primary key, so it must never be null; the empty default covers objects built
    // before a package is set.
    @NonNull
    @ColumnInfo(name = "package_name")
    @SerializedName("package_name")
    private String packageName = "";

    // Filled by SeoAppsDatabase.applyResponse with the list an app was fetched in.
    @ColumnInfo(name = "type")
    private int type;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @ColumnInfo(name = "icon_url")
    @SerializedName("icon_url")
    private String iconUrl;

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public int compareTo(AppInfo other) {
        // String.valueOf turns a null name into "null", so a nameless app sorts as that word; case
        // is ignored, so "apple" comes before "Banana".
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
    }
}
