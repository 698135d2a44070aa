/*
 * Asks for storage access on creation whenever either permission is missing.
 */
package com.peltatia.cloud.applock.ui.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * A screen that works on the device's files: it asks for storage access when it opens.
 */
public class PermissionCheckActivity extends BaseActivity {

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // One request covers both permissions with request code 1; the return stops the
                // loop so it is sent only once, and the result is not handled in this class.
                ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 1);
                return;
            }
        }
    }
}
