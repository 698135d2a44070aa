/*
 * ButterKnife binder for ViewToolBar. The constructor finds the toolbar, both icons and the title
 * in the source view and assigns them to the target's fields. It also attaches debounced click
 * handlers to the two icons that forward to target.onClick. unbind clears the fields and handlers
 * and throws if called again.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class ViewToolBar_ViewBinding implements Unbinder {
  private ViewToolBar target;

  private View viewImgLeft;

  private View viewImgRight;

  public ViewToolBar_ViewBinding(final ViewToolBar target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the source view, so a layout lacking
    // any of the four views fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    viewImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    viewImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied locally before the field is cleared, so its views can still be nulled
    // below.
    ViewToolBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.tvTitle = null;

    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;
  }
}
