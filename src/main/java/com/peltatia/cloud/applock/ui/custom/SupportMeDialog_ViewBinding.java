/*
 * ButterKnife binder for SupportMeDialog that binds no fields, only clicks: the no-thanks and buy
 * buttons both forward to target.onClick, which tells them apart by id. unbind removes both click
 * listeners and can run only once.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class SupportMeDialog_ViewBinding implements Unbinder {
  private SupportMeDialog target;

  private View viewBtnNoThank;

  private View viewBtnBuy;

  public SupportMeDialog_ViewBinding(final SupportMeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_no_thank, "method 'onClick'");
    viewBtnNoThank = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so a rapid double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    viewBtnNoThank.setOnClickListener(null);
    viewBtnNoThank = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
  }
}
