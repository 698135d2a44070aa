/*
 * Connects GrandAccessFragment's annotated fields and click handler to the inflated layout when
 * ButterKnife.bind runs in the fragment. The constructor looks up each required view and throws if
 * the layout lacks one. It routes clicks on the access button and the submit layout to the
 * fragment's onClick through debouncing listeners. unbind clears the fragment's view fields and
 * both listeners, and a second call throws because target is already null.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.grandaccess;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class GrandAccessFragment_ViewBinding implements Unbinder {
  private GrandAccessFragment target;

  /**
   * Held apart from the fragment's field, so unbind can still remove the listener after it has
   * nulled the target's references.
   */
  private View viewTurnOnUseAccess;

  private View viewSubmit;

  public GrandAccessFragment_ViewBinding(final GrandAccessFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_turn_on_use_access, "field 'btnTurnOnUseAccess' and method 'onClick'");
    target.btnTurnOnUseAccess = view;
    viewTurnOnUseAccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.tvEmailToResetPass = Utils.findRequiredViewAsType(source, R.id.tv_email_to_reset_pass, "field 'tvEmailToResetPass'", TextView.class);
    target.tvEnableUseAccess = Utils.findRequiredViewAsType(source, R.id.tv_enable_use_access, "field 'tvEnableUseAccess'", TextView.class);
    // The submit layout has no field in the fragment, since only its click is bound, so viewSubmit
    // is its sole reference here.
    view = Utils.findRequiredView(source, R.id.layout_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    final GrandAccessFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btnTurnOnUseAccess = null;
    target.edtEmail = null;
    target.tvEmailToResetPass = null;
    target.tvEnableUseAccess = null;

    viewTurnOnUseAccess.setOnClickListener(null);
    viewTurnOnUseAccess = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
