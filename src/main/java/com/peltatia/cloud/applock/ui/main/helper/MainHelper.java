/*
 * Supports the main screen with vault setup and settings access. The constructor takes the shared
 * SettingsManager from AppManager. createVaultDirectories makes the vault folder and a .nomedia
 * marker file. The setters pass the restore email and the lock flag on to settings, and cancelTask
 * stops a loader kept in task.
 */
package com.peltatia.cloud.applock.ui.main.helper;

import android.content.Context;

import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.InstalledAppsLoader;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.data.model.AppInfo;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.ui.base.LockStateListener;
import com.peltatia.cloud.applock.ui.media.task.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;

public class MainHelper {

    private Context context;
    private LockStateListener view;
    private SettingsManager settings;
    /**
     * Both lists start empty in the constructor.
     */
    private ArrayList<AppInfo> vaultItems, selectedItems;
    private InstalledAppsLoader task;

    public MainHelper(Context context) {
        this.context            = context;
        settings                = AppManager.getInstance().getSettings();
        vaultItems              = new ArrayList<>();
        selectedItems           = new ArrayList<>();
    }

    public void createVaultDirectories() {


        File vaultFolder        = new File(FileSizeFormatter.getVaultPath("/dont_remove/.vault/"));
        // mkdirs also creates missing parent folders. It returns false when the folder already
        // exists, and that result is ignored, so repeated calls do no harm.
        vaultFolder.mkdirs();
        try {
            // .nomedia keeps the media scanner from indexing the vault
            File noMediaFile        = new File(FileSizeFormatter.getVaultDirectoryPath(), ".nomedia");
            // createNewFile returns false if the marker already exists. An exception here, for
            // example because the folder is missing, is logged and does not stop the caller.
            noMediaFile.createNewFile();
        }catch (Exception e) {AppLog.logDebug("MainHelper", "create .nomedia false: "+ e.getMessage());}
    }


    public void setView(LockStateListener view) {
        this.view = view;
    }

    public void setRestoreEmail(String email) {
        settings.setRestoreEmail(email);
    }

    public void setLockEnabled(boolean enabled) {
        settings.setAppLockEnabled(enabled);
    }

    public void cancelTask() {
        // The task is set to null after cancelling, so a second call, or a call made before any
        // task exists, does nothing.
        if(task != null) {
            task.cancel(true);
            task  = null;
        }
    }
}
