/*
 * Shows a three-column grid of images that MediaScanTask reports one at a time, then stores the
 * tapped image's path in the setting for the theme type and closes. The intent extras fix the type
 * and the button mode once, in onCreate. The scan starts only when storage read permission is
 * held, either at once or after a permission answer. Found images go into the images list that
 * MediaAdapter also shows, and onScanFinished shows the empty message when none came.
 */
package com.peltatia.cloud.applock.ui.theme.themestore.change_background;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.SettingsManager;
import com.peltatia.cloud.applock.ui.base.PermissionCheckActivity;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.theme.changetheme.view.adapter.MediaAdapter;
import com.peltatia.cloud.applock.ui.theme.themestore.change_background.scan.ImageItem;
import com.peltatia.cloud.applock.ui.theme.themestore.change_background.scan.MediaScanTask;

import java.util.ArrayList;

/**
 * Lists the device's images; the one picked becomes the background (or, with
 * BUTTON_PATTERN_PARAMS, the pattern button) of the theme type given in TYPE_THEME_PARAMS.
 */
public class ChangeBackgroundThemeActivity extends PermissionCheckActivity implements ViewToolBar.ViewToolBarListener,
        MediaScanTask.ScanListener, MediaAdapter.OnMediaSelectedListener {

    private int type;
    private boolean buttonPattern;
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private MediaAdapter adapter;
    private ViewToolBar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_background_theme);
        // A missing extra gives 0. Any value other than 0 or 1 falls to the DIY branch in
        // onMediaSelected, so 2 or 7 both store the DIY background.
        type = getIntent().getIntExtra("TYPE_THEME_PARAMS", 0);
        // This only picks a different setting for type 0. For other types it still changes the
        // title and is passed to the scan, but onMediaSelected ignores it.
        buttonPattern = getIntent().getBooleanExtra("BUTTON_PATTERN_PARAMS", false);

        toolBar = new ViewToolBar(this, findViewById(R.id.view_root));
        toolBar.setTitle(getString(buttonPattern ? R.string.change_pattern_button : R.string.change_background));
        toolBar.setListener(this);

        RecyclerView recyclerView = findViewById(R.id.rv_change_background);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is given the same images list this activity appends to, so every add must be
        // followed by a notify call for the grid to show it.
        adapter = new MediaAdapter(this, images);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // Without read permission no scan runs here; onRequestPermissionsResult tries again after
        // an answer comes back.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This checks the permission's current state rather than grantResults, so any request's
        // answer starts a scan once storage can be read.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        }
    }

    private void startScan() {
        // The scan is given the type and button mode as well as the listener that receives each
        // image and the end signal.
        MediaScanTask scanTask = new MediaScanTask(this, type, buttonPattern);
        scanTask.setListener(this);
        scanTask.execute();
    }

    @Override
    public void onImageFound(ImageItem image) {
        images.add(image);
        // The new item's position is the last index. For example, the third image found is added
        // at index 2, with size 3.
        adapter.notifyItemInserted(images.size() - 1);
    }

    @Override
    public void onScanFinished() {
        // This runs after the last onImageFound, so an empty list here means the scan reported
        // nothing and the empty message is shown.
        findViewById(R.id.tv_change_background_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Stored in the setting that MediaScanTask.getPath reads back for this type.
     */
    @Override
    public void onMediaSelected(ImageItem media) {
        SettingsManager settings = getDataManager();
        // Worked choices: type 0 with buttonPattern stores the pattern button, and type 0 without
        // it stores the pattern background. Type 1 stores the passcode background, and any other
        // type, such as 2, stores the DIY background.
        if (type == 0) {
            if (buttonPattern) {
                settings.setButtonPatternTheme(media.getPath());
            } else {
                settings.setBackgroundPatternTheme(media.getPath());
            }
        } else if (type == 1) {
            settings.setBackgroundPasscodeTheme(media.getPath());
        } else {
            settings.setBackgroundDiyTheme(media.getPath());
        }
        // The choice is already stored, so closing returns to the opening screen with nothing left
        // to save.
        finish();
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onRightClick() {
    }
}
