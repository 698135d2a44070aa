/*
 * Connects SelectAppToLockFragment's annotated views and done-button handler to the inflated
 * layout. The constructor finds each required view and throws if the layout lacks one. It routes
 * debounced clicks on the done button to the fragment's onClick. unbind nulls the four view fields
 * and removes the click listener, and calling it again throws because target is already cleared.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.selectapptolock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.custom.EmptyRecyclerView;

public class SelectAppToLockFragment_ViewBinding implements Unbinder {
  private SelectAppToLockFragment target;

  private View viewDone;

  public SelectAppToLockFragment_ViewBinding(final SelectAppToLockFragment target, View source) {
    this.target = target;

    target.rvAllApps = Utils.findRequiredViewAsType(source, R.id.rv_all_apps, "field 'rvAllApps'", EmptyRecyclerView.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_done_button, "field 'btnDone' and method 'onClick'");
    target.btnDone = view;
    // Kept so that unbind can remove the listener after the fragment's btnDone has been nulled.
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.tv_no_result_search, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    final SelectAppToLockFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvAllApps = null;
    target.viewRoot = null;
    target.btnDone = null;
    target.emptyView = null;

    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
