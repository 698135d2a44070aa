/*
 * Runs first-time setup as a two-page pager, with password entry first and then an access page.
 * Each page change swaps the background, updates the step icon and calls onDismiss on the newly
 * selected page. Back moves one page left, and on the first page the fragment can block it.
 * Subclasses hook in through beforeBindViews, called before views are bound, and onPasswordSaved,
 * which by default advances one page. Installed apps are reloaded on every resume and saved into
 * AppRepository when they arrive.
 */
package com.peltatia.cloud.applock.ui.setup.setup;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.apps.cache.AppRepository;
import com.peltatia.cloud.applock.data.model.AppInfo;
import com.peltatia.cloud.applock.data.model.AppListListener;
import com.peltatia.cloud.applock.helper.NativeAds;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.base.BaseFragment;
import com.peltatia.cloud.applock.ui.custom.LockedSwipeViewpager;
import com.peltatia.cloud.applock.ui.main.locked.helper.InstalledAppsHelper;
import com.peltatia.cloud.applock.ui.setup.setup.presenter.SetupPresenter;
import com.peltatia.cloud.applock.ui.setup.setup.view.SetupView;
import com.peltatia.cloud.applock.ui.setup.setup.view.adapter.SetupPagerAdapter;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.grandaccess.GrandAccessFragment;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.PasswordSetupFragment;

import java.util.ArrayList;
import java.util.List;

public class SetupActivity extends BaseActivity implements AppListListener,
        SetupView {

    private LockedSwipeViewpager viewPager;
    private ImageView stepViewer, backgroundView;

    private SetupPagerAdapter pagerAdapter;
    private InstalledAppsHelper appsHelper;
    ArrayList<BaseFragment> pages;
    private SetupPresenter setupPresenter;

    /**
     * One icon per page, indexed by pager position, so its length must match the number of pages.
     */
    private int[] stepIcons = {R.drawable.check1_new, R.drawable.check2_new};

    private void bindViews() {
        viewPager = findViewById(R.id.vp_setup);
        stepViewer = findViewById(R.id.img_setup_step_viewer);
        backgroundView = findViewById(R.id.img_setup_bg);
        setupPager();
        appsHelper = new InstalledAppsHelper(this, this);
    }

    private void setupPager() {
        pages = new ArrayList<BaseFragment>();
        pages.add(new PasswordSetupFragment());
        pages.add(new GrandAccessFragment());

        pagerAdapter = new SetupPagerAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 1 and two pages, both fragments stay alive while either one is shown.
        viewPager.setOffscreenPageLimit(1);
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 gets the blurred starting background, and any later page gets the
                // plain one.
                showBackground(position == 0 ? R.drawable.bg_starting_barca_2_blur : R.drawable.bg_barca_bkg);
                // A position beyond stepIcons or a failing onDismiss is caught and printed, so a
                // page change never crashes here.
                try {
                    pages.get(position).onDismiss();
                    stepViewer.setImageDrawable(getResources().getDrawable(stepIcons[position]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empty by default; it runs after setContentView but before any view field is assigned, so
     * overrides must not touch views.
     */
    public void beforeBindViews() {

    }

    public void onPasswordSaved() {
        // Advancing past the last page does nothing, since ViewPager clamps the index to the
        // adapter's range.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    @Override
    public void hideStepViewer() {
        stepViewer.setVisibility(View.GONE);
    }

    @Override
    public void onAppsLoaded(List<AppInfo> appInfos, boolean fromCache) {
        AppRepository.getInstance(this).saveApps(appInfos);
    }

    @Override
    public void onLockedAppsLoaded(List<AppInfo> appInfos, boolean fromCache) {

    }

    @Override
    public void showBackground(int backgroundRes) {
        backgroundView.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(this, backgroundRes));
    }

    @Override
    public void onBackPressed() {
        if (viewPager != null && pages != null && !pages.isEmpty()) {
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                return;
            } else {
                BaseFragment fragment = pages.get(0);
                // When the first page blocks back, the press is swallowed and the activity stays
                // open.
                if (fragment.isBackBlocked()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        setupPresenter = new SetupPresenter();
        setupPresenter.setView(this);

        // The hook runs before bindViews, and so before the page fragments are created.
        beforeBindViews();

        bindViews();
        setupPageListener();

        // Runs after the views and the page listener exist, so any SetupView callback it triggers
        // finds them assigned.
        setupPresenter.refreshSetupState();

        if (NativeAds.isAdsEnabled(this)) {
            getApp().showInterstitialAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // appsHelper is created in bindViews during onCreate, which always runs before onResume.
        appsHelper.reloadApps();
    }
}
