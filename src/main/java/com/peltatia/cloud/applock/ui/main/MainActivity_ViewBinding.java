/*
 * Connects MainActivity's view fields and click handling to views found under a given layout root,
 * then disconnects them again in unbind. The constructor looks up each view by id, casts it to its
 * field type and sends clicks on three buttons to target.onClick through debouncing listeners. It
 * keeps those three button views so that unbind can remove their listeners. unbind clears every
 * field and listener it set, and it may run only once.
 */
package com.peltatia.cloud.applock.ui.main;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can null the activity's fields, and set to null by the first unbind so
   * that a second call can be detected.
   */
  private MainActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener. The same is done for the two
   * views below.
   */
  private View btnWeatherAppView;

  private View btnPhotoVaultView;

  private View btnVideoVaultView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The
    // description string names the field in that error.
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field "
        + "'viewBannerAds'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_weather_app, "field 'btnPromoteApp' and "
        + "method 'onClick'");
    // This button is both stored in a field and given a click listener, so it is found once and
    // then cast separately.
    target.btnPromoteApp = Utils.castView(view, R.id.btn_weather_app, "field 'btnPromoteApp'", Button.class);
    btnWeatherAppView = view;
    // A debouncing listener drops taps that arrive in quick succession, so one burst of taps calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewBannerAdsMenu = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_menu, "field "
        + "'viewBannerAdsMenu'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mNavBottomView = Utils.findRequiredViewAsType(source, R.id.nav_lock_photo_video, "field 'mNavBottomView'", BottomNavigationView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // The photo and video vault buttons have no field. Only their clicks are bound, and all three
    // buttons share the same target.onClick, which tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_photo_vault, "method 'onClick'");
    btnPhotoVaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_vault, "method 'onClick'");
    btnVideoVaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the bindings count as released even if a later step throws.
    this.target = null;

    target.viewBannerAds = null;
    target.btnPromoteApp = null;
    target.viewBannerAdsMenu = null;
    target.mToolbar = null;
    target.tvLoading = null;
    target.drawerLayout = null;
    target.mNavigationView = null;
    target.tvVersion = null;
    target.mTabLayout = null;
    target.mNavBottomView = null;
    target.mProgressBar = null;

    // Removing the listeners drops the anonymous classes' references to the activity from these
    // views.
    btnWeatherAppView.setOnClickListener(null);
    btnWeatherAppView = null;
    btnPhotoVaultView.setOnClickListener(null);
    btnPhotoVaultView = null;
    btnVideoVaultView.setOnClickListener(null);
    btnVideoVaultView = null;
  }
}
