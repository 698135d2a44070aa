/*
 * Opening screen of the DIY theme setup: it binds the layout, builds a toolbar whose back action
 * closes the screen, refreshes the indicator view, and opens GalleryPhotoDiyActivity so the user
 * can pick photos. It registers finishReceiver for the action that DiySetupConfirmPassActivity
 * broadcasts after saving, and unregisters it in onDestroy.
 */
package com.peltatia.cloud.applock.ui.theme.diysetup;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.custom.passwordview.diy.DiyViewWithIndicator;
import com.peltatia.cloud.applock.ui.theme.diysetup.selectphotos.GalleryPhotoDiyActivity;

public class DiySetupActivity extends BaseActivity implements ViewToolBar.ViewToolBarListener {

    @BindView(R.id.view_root)
    public View viewRoot;

    private ViewToolBar toolBar;
    private DiyViewWithIndicator indicatorView;

    /**
     * Requires viewRoot to be bound already, because the toolbar is built on it.
     */
    private void initViews() {
        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setTitle(getResources().getString(R.string.diy_theme));
        indicatorView = findViewById(R.id.diy_view_with_indicator);
    }

    /**
     * Needs toolBar to exist already, so it must run after initViews.
     */
    private void setToolbarListener() {
        toolBar.setListener(this);
    }

    /**
     * Uses indicatorView, so it must run after initViews.
     */
    private void refreshIndicator() {
        indicatorView.refresh();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    /**
     * Takes a View to match the click-handler signature, and starts the gallery picker for a
     * result with request code 9999.
     */
    public void onClickCustomDiy(View view) {
        final Intent main = new Intent(this, GalleryPhotoDiyActivity.class);
        startActivityForResult(main, 9999);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_setup);
        // Must come before initViews, which hands viewRoot to the toolbar.
        ButterKnife.bind(this);

        initViews();
        setToolbarListener();
        refreshIndicator();
        registerReceiver(finishReceiver, new IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
