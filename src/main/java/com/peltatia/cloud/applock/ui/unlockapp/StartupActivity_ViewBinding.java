/*
 * Links StartupActivity's annotated fields and click handlers to views found under a given root.
 * The splash view and gift button are looked up and stored in the activity. Their clicks call
 * nothing and showGiftAds through DebouncingOnClickListener, which drops a repeat click that
 * arrives before the first one is handled. unbind clears those fields and listeners and may run
 * once; a second call throws IllegalStateException.
 */
package com.peltatia.cloud.applock.ui.unlockapp;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class StartupActivity_ViewBinding implements Unbinder {
  private StartupActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's field has been set to null.
   */
  private View splashViewClickTarget;

  private View btnGiftClickTarget;

  public StartupActivity_ViewBinding(final StartupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.splash_view, "field 'splashView' and method 'nothing'");
    target.splashView = view;
    splashViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nothing();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'showGiftAds'");
    // Fails with a message naming the field if the view is not an ImageButton.
    target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", ImageButton.class);
    btnGiftClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showGiftAds();
      }
    });
  }

  @Override
  public void unbind() {
    StartupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashView = null;
    target.btnGift = null;

    splashViewClickTarget.setOnClickListener(null);
    splashViewClickTarget = null;
    btnGiftClickTarget.setOnClickListener(null);
    btnGiftClickTarget = null;
  }
}
