/*
 * Binds and clears the viewRoot field of DiySetupConfirmPassActivity; the lookup is required, so a
 * layout without that id fails at bind time.
 */
package com.peltatia.cloud.applock.ui.theme.diysetup.confirmpass;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class DiySetupConfirmPassActivity_ViewBinding implements Unbinder {

  private DiySetupConfirmPassActivity activity;

  public DiySetupConfirmPassActivity_ViewBinding(DiySetupConfirmPassActivity activity, View source) {
    this.activity = activity;

    activity.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
  }

  @Override
  public void unbind() {
    DiySetupConfirmPassActivity activity = this.activity;
    // Setting the reference to null below makes any second unbind call throw here.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.viewRoot = null;
  }
}
