/*
 * Builds a tabbed screen of theme lists. onCreate makes one StoreFragment per theme type, gives
 * them to StorePagerAdapter and links the pager with the tab bar. Later, onResume and
 * updateDarkThemeUi walk the adapter's fragments to refresh every tab. The two public setup
 * methods open the follow-up screens for a picked theme.
 */
package com.peltatia.cloud.applock.ui.theme.themestore;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.theme.changetheme.ChangePassThemeActivity;
import com.peltatia.cloud.applock.ui.theme.diysetup.DiySetupActivity;
import com.peltatia.cloud.applock.ui.theme.themestore.view.adapter.StorePagerAdapter;
import com.peltatia.cloud.applock.ui.theme.themestore.view.fragment.StoreFragment;

import java.util.ArrayList;

/**
 * Theme store: three tabs of StoreFragment, 0 pattern, 1 passcode, 2 DIY. A picked pattern or
 * passcode theme goes to ChangePassThemeActivity to set its password, the DIY theme to
 * DiySetupActivity.
 */
public class ThemeStoreActivity extends BaseActivity implements ViewToolBar.ViewToolBarListener {

    private ViewToolBar toolBar;
    /**
     * Holds the fragments made in onCreate, so it must be set before onResume or updateDarkThemeUi
     * loops over it; both reach every tab through getCount and getFragment.
     */
    private StorePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_store);
        // The toolbar's left button is routed back to this activity and acts as the back key; the
        // right button does nothing.
        toolBar = new ViewToolBar(this, findViewById(R.id.view_root));
        toolBar.setTitle(getString(R.string.theme_store));
        toolBar.setListener(this);

        ArrayList<StoreFragment> fragments = new ArrayList<>();
        // The loop index is the fragment's theme type, so tab position and type are the same
        // number, 0 to 2.
        for (int type = 0; type < 3; type++) {
            fragments.add(StoreFragment.newInstance(this, type));
        }
        pagerAdapter = new StorePagerAdapter(this, fragments);
        ViewPager viewPager = findViewById(R.id.vp_theme_store);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three tab pages built whichever tab is shown. From the middle tab
        // that is one page on each side; from an end tab it is two pages on one side.
        viewPager.setOffscreenPageLimit(2);
        ((TabLayout) findViewById(R.id.tab_theme_store)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme in use may have changed on the screens opened from here: move the check mark.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            pagerAdapter.getFragment(i).reloadThemes();
        }
    }

    /** The dark theme is one setting for all three tabs, so each tab shows it. */
    public void updateDarkThemeUi() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            pagerAdapter.getFragment(i).updateDarkThemeUi();
        }
    }

    public void showPasswordSetup() {
        openActivity(ChangePassThemeActivity.class);
    }

    public void showDiySetup() {
        openActivity(DiySetupActivity.class);
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onRightClick() {
    }
}
