/*
 * Lists the apps from AppListProvider, each with a button that opens its store page, and shows a
 * banner ad and an interstitial ad. Back, from the toolbar arrow or the system, first shows the
 * interstitial if one has loaded. When that ad closes, the screen finishes; if isAppLocked is
 * true, it first opens UnlockAppOnResume2Activity and calls unlockApp. Without a loaded ad, back
 * works as usual.
 */
package com.peltatia.cloud.applock.ui.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.InterstitialAd;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.apps.AppListProvider;
import com.peltatia.cloud.applock.data.model.AppRecord;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.helper.NetworkUtils;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.unlockapp.UnlockAppOnResume2Activity;

import java.util.ArrayList;

public class MoreAppsActivity extends BaseActivity implements MoreAppAdapter.OnAppClickListener {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.rv_more_apps)
    RecyclerView rvMoreApps;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    private MoreAppAdapter adapter;
    private ArrayList<AppRecord> apps;
    private LinearLayoutManager layoutManager;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        // Binding comes before setupToolbarAndList, which uses the bound toolbar and list. apps is
        // loaded before the adapter is built around it.
        ButterKnife.bind(this);
        apps = AppListProvider.getInstance().getAppList(this);
        setupToolbarAndList();
        // This must run before any back press, because onBackPressed reads interstitialAd without
        // a null check.
        createInterstitialAd();
        loadBannerAd();
    }

    private void setupToolbarAndList() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(getString(R.string.more_app_you_need));
        layoutManager = new LinearLayoutManager(this);
        rvMoreApps.setLayoutManager(layoutManager);
        adapter = new MoreAppAdapter(this, apps);
        rvMoreApps.setAdapter(adapter);
        // Makes onAppClick receive taps on each row's store button.
        adapter.setOnAppClickListener(MoreAppsActivity.this);
    }

    private void createInterstitialAd() {
        interstitialAd = NativeAds.createInterstitial(this, new NativeAds.OnAdClosedListener() {
            @Override
            public void onAdClosed() {
                if (isAppLocked()) {
                    MoreAppsActivity.this.openActivity(UnlockAppOnResume2Activity.class);
                    MoreAppsActivity.this.unlockApp();
                }
                // Calling finish here, not super.onBackPressed, is what closes the screen after
                // the ad that took the place of the back action is closed.
                finish();
            }
        });
    }

    public void loadBannerAd() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The Handler uses the calling thread's looper, so the ad is shown by a later message,
            // after the current call such as onCreate has returned. Without a network, nothing is
            // shown.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    NativeAds.showAdIfEnabled(MoreAppsActivity.this, viewBannerAds);
                }
            });
        }
    }


    @Override
    public void onAppClick(AppRecord app) {
        try {
            String url = "market://details?id=" + app.getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception err) {
        }
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }
}
