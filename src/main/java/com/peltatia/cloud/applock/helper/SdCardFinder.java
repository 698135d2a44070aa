/*
 * Looks for a removable storage root and returns its path, or null when none is found or a step
 * throws. It first tries findSecondaryStorage, then the app's external files directories after the
 * first, cut back to the part before /Android/data/. It clears the stored sdcard name first and
 * sets it to the last path segment when a path is found.
 */
package com.peltatia.cloud.applock.helper;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.peltatia.cloud.applock.data.SettingsManager;

import java.io.File;

public class SdCardFinder {
    public static String findExternalStorage(Context context) {
        String sdcardPath = "";
        try {
            sdcardPath = findSecondaryStorage(context);

            SettingsManager.getInstance(context).setSdcardName("");

            if (sdcardPath.isEmpty()) {
                File[] paths = ContextCompat.getExternalFilesDirs(context, null);
                // Entry 0 is the primary shared storage, so the loop starts at 1 and needs at
                // least two entries.
                if (paths != null && paths.length >= 2) {
                    for (int i = 1; i < paths.length; i++) {
                        if (paths[i] != null) {
                            sdcardPath = paths[i].getPath();
                            int appDataIndex = sdcardPath.indexOf("/Android/data/");
                            // For /storage/ABCD-1234/Android/data/com.example/files this leaves
                            // /storage/ABCD-1234; a path without /Android/data/ makes indexOf
                            // return -1, so substring throws and the outer catch returns null.
                            sdcardPath = sdcardPath.substring(0, appDataIndex);
                            File file = new File(sdcardPath);
                            long size = file.length();
                            // File.length returns 0 for a path that does not exist, so such an
                            // entry is skipped and the next one is tried.
                            if (size == 0) continue;
                            try {
                                // The name is the last segment, ABCD-1234 in the example above; a
                                // failure here is ignored and the path is still returned.
                                String strs[] = sdcardPath.split("\\/");
                                SettingsManager.getInstance(context)
                                        .setSdcardName(strs[strs.length - 1]);
                            } catch (Exception ignored) {}
                            return sdcardPath;
                        }
                    }
                }
                // Reached when no entry after the first gives a usable path.
                return null;
            }

            File file = new File(sdcardPath);
            long size = file.length();
            // Only a secondary path with a nonzero length is accepted.
            if (size == 0) return null;

        } catch (Exception e) {
            return null;
        }

        try {
            String strs[] = sdcardPath.split("\\/");
            SettingsManager.getInstance(context)
                    .setSdcardName(strs[strs.length - 1]);
        } catch (Exception ignored) {}

        return sdcardPath;
    }

    /**
     * Returns the path named by the SECONDARY_STORAGE environment variable when it exists, else
     * the first existing candidate in list order, else an empty string, which findExternalStorage
     * treats as not found.
     */
    private static String findSecondaryStorage(Context context) {
        try {
            File secondaryExternalStorage = new File(
                    System.getenv("SECONDARY_STORAGE") == null ? "" : System.getenv("SECONDARY_STORAGE"));
            if (secondaryExternalStorage.exists()) {
                return secondaryExternalStorage.getAbsolutePath();
            }

            String[] possibleValues = new String[]{
                    "/storage/sdcard1",
                    "/storage/extsdcard",
                    "/storage/sdcard0/external_sdcard",
                    "/mnt/extsdcard",
                    "/mnt/sdcard/external_sd",
                    "/mnt/external_sd",
                    "/mnt/media_rw/sdcard1",
                    "/removable/microsd",
                    "/mnt/emmc",
                    "/storage/external_SD",
                    "/storage/ext_sd",
                    "/storage/removable/sdcard1",
                    "/data/sdext",
                    "/data/sdext2",
                    "/data/sdext3",
                    "/data/sdext4",
                    "/sdcard1",
                    "/sdcard2",
                    "/storage/microsd"
            };

            for (String possibleValue : possibleValues) {
                try {
                    File f = new File(possibleValue);
                    if (f.exists()) {
                        return f.getAbsolutePath();
                    }
                } catch (Exception ignored) {
                }
            }

        } catch (Exception ignored) {

        }

        return "";
    }

}
