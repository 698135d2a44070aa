/*
 * Home screen that wires two presenters, two tabs and the drawer. LockedAppsPresenter loads the
 * installed and locked lists and calls showAllApps and showLockedApps. Each list is kept in a
 * field and handed to its tab at once if the tab's view exists, otherwise when the tab reports
 * onPageReady. MainPresenter creates the vault folders. Back closes the drawer, else tries the
 * rate dialog, then the exit dialog, and leaves only when neither showed.
 */
package com.peltatia.cloud.applock.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obralix.tohseolib.SeoAppsManager;
import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.model.AppInfo;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.StringUtils;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.helper.WeatherPromoCheck;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.clear_data.MyClearDataAndCacheActivity;
import com.peltatia.cloud.applock.ui.custom.ChangeEmailDialog;
import com.peltatia.cloud.applock.ui.main.account_center.AccountCenterActivity;
import com.peltatia.cloud.applock.ui.main.helper.MainHelper;
import com.peltatia.cloud.applock.ui.main.locked.InstalledAppsActivity;
import com.peltatia.cloud.applock.ui.main.locked.presenter.LockedAppsPresenter;
import com.peltatia.cloud.applock.ui.main.locked.view.LockedAppsView;
import com.peltatia.cloud.applock.ui.main.locked.view.fragment.InstalledAppsFragment;
import com.peltatia.cloud.applock.ui.main.presenter.MainPresenter;
import com.peltatia.cloud.applock.ui.main.view.MainView;
import com.peltatia.cloud.applock.ui.media.photo.vault.PrivatePhotoActivity;
import com.peltatia.cloud.applock.ui.media.video.vault.PrivateVideoActivity;
import com.peltatia.cloud.applock.ui.news.MoreAppsActivity;
import com.obralix.tohseolib.TohAppsActivity;
import com.peltatia.cloud.applock.ui.settings.SettingsActivity;
import com.peltatia.cloud.applock.ui.theme.themestore.ThemeStoreActivity;

import java.util.List;

/**
 * Home screen: the installed and locked apps in two tabs, the vault buttons and the drawer.
 */
public class MainActivity extends BaseActivity implements MainView, LockedAppsView,
        InstalledAppsFragment.Callback, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Bound by ButterKnife.bind in onCreate; all of them stay null until it runs.
     */
    @BindView(R.id.view_banner_ads_bottom) FrameLayout viewBannerAds;
    @BindView(R.id.btn_weather_app) Button btnPromoteApp;
    @BindView(R.id.view_banner_ads_menu) FrameLayout viewBannerAdsMenu;
    @BindView(R.id.tool_bar) Toolbar mToolbar;
    @BindView(R.id.tv_loading) TextView tvLoading;
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.nav_view) NavigationView mNavigationView;
    @BindView(R.id.tv_version) TextView tvVersion;
    @BindView(R.id.sliding_tabs) TabLayout mTabLayout;
    @BindView(R.id.nav_lock_photo_video) BottomNavigationView mNavBottomView;
    @BindView(R.id.progressbar) ProgressBar mProgressBar;

    /** The weather app that WeatherPromoCheck looks for. */
    private static final String WEATHER_APP = "com.oortcloud.weather.forecast.live";

    private MainPresenter mainPresenter;
    /**
     * Shared by both tabs, so a lock change in either tab goes through this same presenter.
     */
    private LockedAppsPresenter presenter;
    private ViewPager viewPager;
    /**
     * Two instances of one fragment class, told apart by the tab type passed to newInstance.
     */
    private InstalledAppsFragment allAppsFragment, lockedAppsFragment;
    // The last lists delivered, handed to a tab once its view exists (onPageReady)
    private List<AppInfo> allApps, lockedApps;
    /**
     * Kept with each list so that a later delivery through onPageReady keeps the same fromCache
     * flag.
     */
    private boolean allFromCache, lockedFromCache;
    /**
     * Separate from BaseActivity's dialog, so the usage access prompt does not replace a dialog
     * tracked there.
     */
    private AlertDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since the bound views are looked up in that layout.
        ButterKnife.bind(this);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, mToolbar,
                R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open state.
        toggle.syncState();
        mNavigationView.setNavigationItemSelectedListener(this);
        // Joined with no separator, so any space must come from the label resource.
        tvVersion.setText(StringUtils.concat(new String[]{getString(R.string.mgs_version_app), "1.51"}));
        // The promote button shows only when WeatherPromoCheck says so.
        btnPromoteApp.setVisibility(WeatherPromoCheck.shouldPromoteWeather(this) ? View.VISIBLE : View.GONE);

        mainPresenter = new MainPresenter(new MainHelper(this));
        mainPresenter.setView(this);
        // The vault folders are requested on every creation of this screen.
        mainPresenter.createVaultDirectories();

        presenter = new LockedAppsPresenter(this);
        presenter.setView(this);

        allAppsFragment = InstalledAppsFragment.newInstance("INSTALLED_APPS_TAB");
        allAppsFragment.setPresenter(presenter);
        allAppsFragment.setCallback(this);
        // Same presenter and callback as the first tab; only the type string differs.
        lockedAppsFragment = InstalledAppsFragment.newInstance("LOCKED_APPS_TAB");
        lockedAppsFragment.setPresenter(presenter);
        lockedAppsFragment.setCallback(this);

        InstalledAppsActivity.AppsPagerAdapter pagerAdapter =
                new InstalledAppsActivity.AppsPagerAdapter(getSupportFragmentManager());
        // The order of addFragment sets the tab order: position 0 is all apps and 1 is locked
        // apps. Titles are upper-cased in the default locale.
        pagerAdapter.addFragment(allAppsFragment, getString(R.string.title_all_apps).toUpperCase());
        pagerAdapter.addFragment(lockedAppsFragment, getString(R.string.title_locked_apps).toUpperCase());
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // The tabs take their titles from the adapter and follow the pager's position.
        mTabLayout.setupWithViewPager(viewPager);

        // The saved list shows first; onResume then loads the installed apps afresh.
        presenter.loadApps();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before reloadApps on every return to this screen, including the first one after
        // onCreate.
        presenter.applyPendingChanges();
        presenter.reloadApps();
        // The drawer entry reads as add when no restore email is stored, and as change once one
        // is.
        mNavigationView.getMenu().findItem(R.id.nav_security_mail).setTitle(
                StringUtils.isEmpty(getDataManager().getRestoreEmail())
                        ? R.string.menu_nav_add_sercu_mail : R.string.menu_nav_change_sercu_mail);
    }

    @Override
    protected void onDestroy() {
        // Loads are cancelled and both presenters drop this view before super.onDestroy, which
        // then runs BaseActivity's timer and dialog cleanup.
        presenter.cancelLoad();
        presenter.detachView();
        mainPresenter.cancelLoading();
        mainPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first, and nothing else happens.
        if (drawerLayout.isDrawerOpen(mNavigationView)) {
            drawerLayout.closeDrawers();
        } else if (!SeoAppsManager.getInstance(this).tryShowRateDialog(this)
                && !SeoAppsManager.getInstance(this).tryShowExitDialog(this, null)) {
            // Leaving offers the rate dialog when due, else the exit dialog unless turned off.
            super.onBackPressed();
        }
    }

    @OnClick({R.id.btn_weather_app, R.id.btn_photo_vault, R.id.btn_video_vault})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_weather_app:
                AppUtils.openPlayStore(this, WEATHER_APP);
                break;
            case R.id.btn_photo_vault:
                openActivity(PrivatePhotoActivity.class);
                break;
            case R.id.btn_video_vault:
                openActivity(PrivateVideoActivity.class);
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes for every item, including ids this switch does not handle.
        drawerLayout.closeDrawers();
        switch (item.getItemId()) {
            case R.id.nav_applications:
                openActivity(InstalledAppsActivity.class);
                return true;
            case R.id.nav_settings:
                openActivity(SettingsActivity.class);
                return true;
            case R.id.nav_themes:
                openActivity(ThemeStoreActivity.class);
                return true;
            case R.id.nav_clear_data:
                openActivity(MyClearDataAndCacheActivity.class);
                return true;
            case R.id.nav_account_center:
                openActivity(AccountCenterActivity.class);
                return true;
            case R.id.nav_more_apps:
                openActivity(MoreAppsActivity.class);
                return true;
            case R.id.nav_all_apps:
                openActivity(TohAppsActivity.class);
                return true;
            case R.id.nav_security_mail:
                // Opens with the stored restore email, which may be empty.
                ChangeEmailDialog dialog = ChangeEmailDialog.newInstance(getDataManager().getRestoreEmail());
                dialog.setListener(new ChangeEmailDialog.EmailChangeListener() {
                    @Override
                    public void onEmailChanged(String email) {
                        // The new address is saved to the settings; the drawer title follows on
                        // the next onResume.
                        getDataManager().setRestoreEmail(email);
                    }
                });
                ViewUtils.replaceFragment(this, dialog, "ChangeSecurityMailDialog");
                return true;
        }
        // False for any other id, so the menu does not mark that item as selected.
        return false;
    }

    @Override
    public void showAllApps(List<AppInfo> apps, boolean fromCache) {
        // The first list to arrive hides the loading text.
        tvLoading.setVisibility(View.GONE);
        // Stored even when the tab has no view yet, so onPageReady can show it later; a newer
        // delivery overwrites the older one.
        allApps = apps;
        allFromCache = fromCache;
        if (allAppsFragment.getView() != null) {
            // Passes the pager's current position, 0 or 1, along with the list.
            allAppsFragment.showApps(apps, fromCache, viewPager.getCurrentItem());
        }
    }

    @Override
    public void showLockedApps(List<AppInfo> apps, boolean fromCache) {
        tvLoading.setVisibility(View.GONE);
        lockedApps = apps;
        lockedFromCache = fromCache;
        if (lockedAppsFragment.getView() != null) {
            lockedAppsFragment.showApps(apps, fromCache, viewPager.getCurrentItem());
        }
    }

    @Override
    public void onPageReady(String type) {
        // Any type other than "LOCKED_APPS_TAB" is treated as the all apps tab; a null list means
        // nothing has arrived yet, so nothing is shown.
        if ("LOCKED_APPS_TAB".equals(type)) {
            if (lockedApps != null) lockedAppsFragment.showApps(lockedApps, lockedFromCache, viewPager.getCurrentItem());
        } else if (allApps != null) {
            allAppsFragment.showApps(allApps, allFromCache, viewPager.getCurrentItem());
        }
    }

    @Override
    public void onNoApps(String type) {
    }

    @Override
    public void updateAppLock(AppInfo app, boolean isLocked) {
        // Example: locking an app labelled Notes shows the lock message, a space, and then
        // "Notes".
        AppUtils.showCenteredToast(this, getString(isLocked ? R.string.msg_lock_this_app
                : R.string.msg_unlock_this_app) + " " + app.getLabel());
    }

    @Override
    public void askUsageAccess() {
        // A prompt that is already showing is kept, so repeated asks never stack dialogs.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        // The prompt comes from InstalledAppsActivity and is kept here so the next ask can see it.
        confirmDialog = InstalledAppsActivity.showUsageAccessPrompt(this, presenter);
    }

    @Override
    public void showBannerAds() {
    }

    @Override
    public void showHint() {
        // The loading text doubles as the hint.
        tvLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHint() {
        tvLoading.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void setSearchVisible(boolean visible) {
    }
}
