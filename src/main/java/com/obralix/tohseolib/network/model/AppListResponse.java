/*
 * Gson-mapped response holding three optional app lists under the more_apps, gift_apps and
 * new_apps keys; getAppsByType picks a list by number.
 */
package com.obralix.tohseolib.network.model;

import com.google.gson.annotations.SerializedName;
import com.obralix.tohseolib.data.room.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListResponse {

    @SerializedName("more_apps")
    List<AppInfo> moreApps;
    @SerializedName("gift_apps")
    List<AppInfo> giftApps; // TYPE = 2
    @SerializedName("new_apps")
    List<AppInfo> newApps;   // TYPE = 3

    public List<AppInfo> getMoreApps() {
        return moreApps;
    }

    /**
     * Types 1, 2 and 3 return the stored list as is, which is null if its key was absent. Type 0
     * always builds a new list joining all three in that order and skipping missing ones. Any
     * other value falls back to moreApps.
     */
    public List<AppInfo> getAppsByType(int type) {
        if (type == 1) {
            return moreApps;

        } else if (type == 2) { // GiftApps
            return giftApps;

        } else if (type == 3) {
            return newApps;

        } else if (type == 0) {
            List<AppInfo> appInfoList = new ArrayList<>();

            if (moreApps != null) {
                appInfoList.addAll(moreApps);
            }
            if (giftApps != null) {
                appInfoList.addAll(giftApps);
            }
            if (newApps != null) {
                appInfoList.addAll(newApps);
            }
            return appInfoList;

        } else {
            return moreApps;
        }
    }

    public List<AppInfo> getGiftApps() {
        return giftApps;
    }

    public List<AppInfo> getNewApps() {
        return newApps;
    }
}
