/*
 * Binds and clears the viewRoot field of DiySetupActivity; the required lookup fails if the layout
 * has no view with that id.
 */
package com.peltatia.cloud.applock.ui.theme.diysetup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class DiySetupActivity_ViewBinding implements Unbinder {
  private DiySetupActivity target;

  public DiySetupActivity_ViewBinding(DiySetupActivity target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
  }

  @Override
  public void unbind() {
    DiySetupActivity target = this.target;
    // A second unbind throws here, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
  }
}
