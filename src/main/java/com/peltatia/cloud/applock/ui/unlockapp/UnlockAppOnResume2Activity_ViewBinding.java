/*
 * Binds UnlockAppOnResume2Activity's gift button. It looks the button up under the given root,
 * checks that it is an ImageButton, stores it in the activity and sends debounced clicks to
 * showGiftAds. unbind clears the field and the click listener, and throws IllegalStateException if
 * called a second time.
 */
package com.peltatia.cloud.applock.ui.unlockapp;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class UnlockAppOnResume2Activity_ViewBinding implements Unbinder {
  private UnlockAppOnResume2Activity target;

  /**
   * Held separately so unbind can still remove the listener after the target reference is dropped.
   */
  private View btnGiftClickTarget;

  public UnlockAppOnResume2Activity_ViewBinding(final UnlockAppOnResume2Activity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'showGiftAds'");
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
    UnlockAppOnResume2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGift = null;

    btnGiftClickTarget.setOnClickListener(null);
    btnGiftClickTarget = null;
  }
}
