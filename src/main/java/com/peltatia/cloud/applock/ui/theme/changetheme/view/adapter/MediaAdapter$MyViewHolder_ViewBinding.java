/*
 * Connects a MediaAdapter.MyViewHolder to its row. Three image views are found by id and stored in
 * the holder, and clicks on the container go to the holder's onClick through a debouncing
 * listener. The container is not a holder field, so only containerView keeps it, which lets unbind
 * remove its listener. unbind clears the holder's fields and throws if called a second time.
 */
package com.peltatia.cloud.applock.ui.theme.changetheme.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class MediaAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MediaAdapter.MyViewHolder target;

  private View containerView;

  public MediaAdapter$MyViewHolder_ViewBinding(final MediaAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imgThumbnail'", ImageView.class);
    target.imvIsVideo = Utils.findRequiredViewAsType(source, R.id.imv_is_video, "field 'imvIsVideo'", ImageView.class);
    target.imvSelect = Utils.findRequiredViewAsType(source, R.id.imv_select, "field 'imvSelect'", ImageView.class);
    // findRequiredView throws if the id is absent; here the description names only the click
    // method.
    containerView = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    containerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    MediaAdapter.MyViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imgThumbnail = null;
    target.imvIsVideo = null;
    target.imvSelect = null;

    // Removing the listener drops its hold on the captured holder.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
