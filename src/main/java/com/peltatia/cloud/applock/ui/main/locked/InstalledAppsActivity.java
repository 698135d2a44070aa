/*
 * Shows the installed apps and the locked ones in two swipeable tabs, each an
 * InstalledAppsFragment that shares this activity's presenter. The presenter delivers lists
 * through showAllApps and showLockedApps. Each list is stored and sent to its fragment at once if
 * that fragment's view exists, or later when the fragment reports onPageReady. The toolbar's right
 * button swaps the toolbar and tabs for a search bar whose query filters the tab on screen, and
 * changing tab or pressing back closes it. Loading starts in onCreate, the lists are reloaded on
 * every onResume, and onDestroy stops loading and detaches the view.
 */
package com.peltatia.cloud.applock.ui.main.locked;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.model.AppInfo;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.custom.MySearchView;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.main.locked.presenter.LockedAppsPresenter;
import com.peltatia.cloud.applock.ui.main.locked.view.LockedAppsView;
import com.peltatia.cloud.applock.ui.main.locked.view.fragment.InstalledAppsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the search listener, toolbar listener, presenter view and fragment callback, so every
 * kind of event arrives at this one object.
 */
public class InstalledAppsActivity extends BaseActivity implements MySearchView.SearchViewListener,
        ViewToolBar.ViewToolBarListener, LockedAppsView, InstalledAppsFragment.Callback {
    @BindView(R.id.activity_installed_apps)
    View viewRoot;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;

    private LockedAppsPresenter presenter;
    private ViewPager viewPager;

    /**
     * Page 0 and page 1 of the pager. Lists, queries and visibility changes are sent to them
     * directly through these fields.
     */
    private InstalledAppsFragment allAppsFragment;
    private InstalledAppsFragment lockedAppsFragment;

    private MySearchView searchView;
    private ViewToolBar toolBar;
    private TabLayout tabLayout;

    /**
     * Mirrors the pager's selected index. It is updated in onPageSelected and passed to each
     * fragment's showApps.
     */
    private int currentTab;
    // The last lists delivered, handed to a tab once its view exists (onPageReady)
    private List<AppInfo> allApps, lockedApps;
    /**
     * Records whether each stored list came from the saved copy (true) or a fresh load (false), so
     * onPageReady can replay the list with the same flag.
     */
    private boolean allFromCache, lockedFromCache;
    /**
     * Kept so that askUsageAccess does not open a second prompt while one is still showing.
     */
    private AlertDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installed_apps);

        presenter = new LockedAppsPresenter(this);
        // The view is attached before initViews and loadApps, which both lead to view callbacks.
        presenter.setView(this);

        initViews();
        presenter.loadApps();
    }

    @Override
    protected void onDestroy() {
        // Stops any running load before detaching the view. Clearing both listeners stops the
        // toolbar and search view from calling back into this finished activity.
        presenter.cancelLoad();
        presenter.detachView();

        toolBar.setListener(null);
        searchView.setSearchListener(null);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the return from the usage-access settings
        // that the prompt opens. Pending changes are applied first, then both lists are reloaded.
        presenter.applyPendingChanges();
        presenter.reloadApps();
    }

    private void initViews() {
        ButterKnife.bind(this);

        // The toolbar and the search view are both built over the same root view, and
        // setSearchVisible shows only one of them at a time.
        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setListener(this);
        toolBar.setRightVisibility(View.VISIBLE);
        toolBar.setTitle(getString(R.string.home_applications));

        searchView = new MySearchView(this, viewRoot);
        searchView.setSearchListener(this);

        viewPager = findViewById(R.id.viewpager);
        // Starts on page 0, the all-apps tab, which is also the page the pager shows first.
        currentTab = 0;
        setupPager();

        tabLayout = findViewById(R.id.sliding_tabs);
        // This needs the adapter that setupPager sets on the pager, so it must stay after that
        // call.
        tabLayout.setupWithViewPager(viewPager);
    }

    private boolean isLockedTabShown() {
        // True when page index 1 is shown. That is the locked list, because of the order of the
        // addFragment calls in setupPager.
        return viewPager.getCurrentItem() == 1;
    }

    private void setupPager() {
        // The tag strings given here are what the fragments report back in onPageReady and
        // onNoApps. The activity compares them literally against "LOCKED_APPS_TAB".
        allAppsFragment = InstalledAppsFragment.newInstance("INSTALLED_APPS_TAB");
        allAppsFragment.setPresenter(presenter);
        allAppsFragment.setCallback(this);

        lockedAppsFragment = InstalledAppsFragment.newInstance("LOCKED_APPS_TAB");
        lockedAppsFragment.setPresenter(presenter);
        lockedAppsFragment.setCallback(this);

        // The add order fixes the page indexes: the all-apps list is 0 and the locked list is 1.
        // The titles become the tab labels once setupWithViewPager runs.
        AppsPagerAdapter pagerAdapter = new AppsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(allAppsFragment, getString(R.string.title_all_apps).toUpperCase());
        pagerAdapter.addFragment(lockedAppsFragment, getString(R.string.title_locked_apps).toUpperCase());

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
                // Unused
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Unused
            }

            @Override
            public void onPageSelected(int position) {
                // On a tab change the query is cleared and the new tab is refiltered with the
                // empty query, so it shows its full list. The search bar is then closed, and the
                // search button is hidden when the locked tab is shown with an empty list.
                currentTab = position;
                searchView.clearText();
                onQueryChanged(searchView.getQuery());

                if (searchView.isSearchVisible()) {
                    setSearchVisible(false);
                }

                if (isLockedTabShown() && lockedAppsFragment.isAppListEmpty()) {
                    toolBar.setRightVisibility(View.INVISIBLE);
                } else {
                    toolBar.setRightVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opening search shows the keyboard and the search bar. The toolbar turns INVISIBLE, so it
     * keeps its space, while the tabs turn GONE. Closing reverses each of these.
     */
    private void setSearchVisible(boolean visible) {
        ViewUtils.showOrHideKeyboard(this, searchView.getEditText(), visible);

        toolBar.setToolbarVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        searchView.setSearchVisible(visible ? View.VISIBLE : View.GONE);
        slidingTabs.setVisibility(visible ? View.GONE : View.VISIBLE);
        lockedAppsFragment.setNoResultVisible(visible);
    }

    @Override
    public void showBannerAds() {
        // A Handler made here uses the calling thread's Looper, so the ad is shown on a later pass
        // of that thread's message loop, after the current work finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                NativeAds.showAdIfEnabled(InstalledAppsActivity.this, viewBannerAds);
            }
        });
    }

    @Override
    public void askUsageAccess() {
        // Only one prompt is allowed at a time. A new one is built only when none exists or the
        // last one has closed.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }

        confirmDialog = showUsageAccessPrompt(this, presenter);
    }

    /**
     * Asks for usage access, which the lock needs. Allow opens its settings; Cancel drops the held
     * change and reloads the lists.
     */
    public static AlertDialog showUsageAccessPrompt(final BaseActivity activity, final LockedAppsPresenter presenter) {
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so
        // only Allow or Cancel can close it.
        return new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.msg_confirm_enable_use_access_data))
                .setPositiveButton(activity.getString(R.string.action_allow), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ViewUtils.openUsageAccessSettings(activity);
                    }
                }).setNegativeButton(activity.getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        presenter.clearPendingChanges();
                        presenter.reloadApps();
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void updateAppLock(AppInfo app, boolean isLocked) {
        if (isLocked) {
            AppUtils.showCenteredToast(this, getString(R.string.msg_lock_this_app) + " " + app.getLabel());
        } else {
            AppUtils.showCenteredToast(this, getString(R.string.msg_unlock_this_app) + " " + app.getLabel());
        }
    }

    @Override
    public void showAllApps(List<AppInfo> applications, boolean isFromCache) {
        tvLoading.setVisibility(View.GONE);
        allApps = applications;
        allFromCache = isFromCache;
        if (allAppsFragment.getView() == null) return;
        try {
            allAppsFragment.showApps(applications, isFromCache, currentTab);
            if (!isLockedTabShown()) {
                if (searchView.isSearchVisible()) {
                    allAppsFragment.resetSearch();
                    allAppsFragment.filterApps(searchView.getQuery());
                }
            }
        } catch (Exception e) {
            AppLog.logDebug(tag, "displayAllApps ERROR: " + e.getMessage());
            finish();
        }
    }

    @Override
    public void onPageReady(String type) {
        if ("LOCKED_APPS_TAB".equals(type)) {
            if (lockedApps != null) lockedAppsFragment.showApps(lockedApps, lockedFromCache, currentTab);
        } else if (allApps != null) {
            allAppsFragment.showApps(allApps, allFromCache, currentTab);
        }
    }

    @Override
    public void onNoApps(String tag) {
        if ("LOCKED_APPS_TAB".equals(tag) && isLockedTabShown()) {
            if (searchView.isSearchVisible()) {
                onClearRequested();
            }
            toolBar.setRightVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLockedApps(List<AppInfo> applications, boolean isFromCache) {
        tvLoading.setVisibility(View.GONE);
        lockedApps = applications;
        lockedFromCache = isFromCache;
        if (lockedAppsFragment.getView() == null) return;
        try {
            lockedAppsFragment.showApps(applications, isFromCache, currentTab);
            if (!isLockedTabShown()) {
                return;
            }

            if (searchView.isSearchVisible()) {
                lockedAppsFragment.resetSearch();
                lockedAppsFragment.filterApps(searchView.getQuery());
            }
        } catch (Exception e) {
            AppLog.logDebug(tag, "displayLockedApps ERROR: " + e.getMessage());
            finish();
        }
    }

    @Override
    public void onQueryChanged(String s) {
        // The query goes only to the tab on screen, which is chosen by page index.
        InstalledAppsFragment activeFragment = isLockedTabShown() ? lockedAppsFragment : allAppsFragment;
        activeFragment.filterApps(s);
    }

    @Override
    public void onRightClick() {
        // The search button does nothing while the loading label is visible, that is, until
        // showAllApps or showLockedApps first hides it.
        if (tvLoading.getVisibility() == View.VISIBLE) {
            return;
        }

        setSearchVisible(true);
    }

    @Override
    public void onClearRequested() {
        setSearchVisible(false);
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back first clears and closes an open search. Only a second press leaves the screen.
        if (searchView.isSearchVisible()) {
            searchView.clearText();
            onClearRequested();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment keeps the same length.
     * Position n returns the nth fragment added together with its title.
     */
    public static class AppsPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments = new ArrayList<>();
        private final ArrayList<String> titles = new ArrayList<>();

        public AppsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
