/*
 * Connects a MoreAppAdapter.ViewHolder to its row layout. The constructor finds the thumbnail,
 * name and status views in the row and stores them in the holder. It also sends clicks on the
 * store button to the holder's onClick. unbind undoes both, and it may run only once.
 */
package com.peltatia.cloud.applock.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class MoreAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreAppAdapter.ViewHolder target;

  private View viewBtnChPlay;

  public MoreAppAdapter$ViewHolder_ViewBinding(final MoreAppAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if source has no view with that id, or if
    // the view has another type.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'thumbnail'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ch_play, "method 'onClick'");
    viewBtnChPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreAppAdapter.ViewHolder target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.tvName = null;
    target.tvStatus = null;

    viewBtnChPlay.setOnClickListener(null);
    viewBtnChPlay = null;
  }
}
