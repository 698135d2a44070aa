/*
 * Finds every view SettingsActivity needs inside source. If an id is missing or has the wrong
 * type, it throws an exception that names the field or method. Five views go into the activity's
 * fields and nine get click listeners; each switch is found once and used for both. The per-view
 * fields let unbind reach those views again after the activity's own fields are cleared.
 */
package com.peltatia.cloud.applock.ui.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

/**
 * Binds SettingsActivity's fields and routes nine click targets to its onClick. unbind reverses
 * both.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * Each of these holds a view that got a click listener. unbind needs them to remove the
   * listeners, because not every such view is also stored in the activity.
   */
  private View viewSwitchEnable;

  private View viewBtnEnableAppLock;

  private View viewSwitchFingerprint;

  private View viewBtnFingerprintUnlock;

  private View viewBtnChangePassword;

  private View viewBtnChangeSecurityMail;

  private View viewBtnRateApp;

  private View viewBtnShareApp;

  private View viewBtnMoreApps;

  /**
   * target is final because every listener below captures it, so clicks keep reaching the activity
   * until unbind removes the listeners.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // viewRoot is declared as a plain View, so no cast is needed.
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_settings, "field 'viewRoot'");
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.tvCurrVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvCurrVersion'", TextView.class);
    // One lookup serves both the switchEnableAppLocked field and the click listener; castView then
    // checks that the view is a SwitchCompat.
    view = Utils.findRequiredView(source, R.id.switch_enable, "field 'switchEnableAppLocked' and method 'onClick'");
    target.switchEnableAppLocked = Utils.castView(view, R.id.switch_enable, "field 'switchEnableAppLocked'", SwitchCompat.class);
    viewSwitchEnable = view;
    // DebouncingOnClickListener ignores further clicks on any debouncing listener until a
    // re-enable step it posts to the main thread has run, so a rapid double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Row buttons are bound for clicks only; for them, onClick toggles the matching switch.
    view = Utils.findRequiredView(source, R.id.btn_enable_app_lock, "method 'onClick'");
    viewBtnEnableAppLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_fingerprint, "field 'switchFingerprint' and method 'onClick'");
    target.switchFingerprint = Utils.castView(view, R.id.switch_fingerprint, "field 'switchFingerprint'", SwitchCompat.class);
    viewSwitchFingerprint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fingerprint_unlock, "method 'onClick'");
    viewBtnFingerprintUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'onClick'");
    viewBtnChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_security_mail, "method 'onClick'");
    viewBtnChangeSecurityMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rate_app, "method 'onClick'");
    viewBtnRateApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_app, "method 'onClick'");
    viewBtnShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the nine click targets. Every listener calls the same onClick, which tells the views
    // apart by id.
    view = Utils.findRequiredView(source, R.id.btn_more_apps, "method 'onClick'");
    viewBtnMoreApps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first, so after unbind it holds none of these views.
    target.viewRoot = null;
    target.viewBannerAds = null;
    target.tvCurrVersion = null;
    target.switchEnableAppLocked = null;
    target.switchFingerprint = null;

    // Removing each listener drops its reference to the activity; setting the field to null then
    // releases the view.
    viewSwitchEnable.setOnClickListener(null);
    viewSwitchEnable = null;
    viewBtnEnableAppLock.setOnClickListener(null);
    viewBtnEnableAppLock = null;
    viewSwitchFingerprint.setOnClickListener(null);
    viewSwitchFingerprint = null;
    viewBtnFingerprintUnlock.setOnClickListener(null);
    viewBtnFingerprintUnlock = null;
    viewBtnChangePassword.setOnClickListener(null);
    viewBtnChangePassword = null;
    viewBtnChangeSecurityMail.setOnClickListener(null);
    viewBtnChangeSecurityMail = null;
    viewBtnRateApp.setOnClickListener(null);
    viewBtnRateApp = null;
    viewBtnShareApp.setOnClickListener(null);
    viewBtnShareApp = null;
    viewBtnMoreApps.setOnClickListener(null);
    viewBtnMoreApps = null;
  }
}
