/*
 * Links DetailVideoActivity's bound fields and its onClick method to views found under a source
 * view, and undoes the links in unbind. The constructor looks up each required view by id, stores
 * four of them in the activity's fields and gives five clickable views a DebouncingOnClickListener
 * that calls target.onClick, so the activity's switch on the view id chooses the action. Those
 * five views are kept in fields here so unbind can later remove their listeners. unbind can run
 * only once, since it clears target.
 */
package com.peltatia.cloud.applock.ui.media.video.vault.detail.video;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class DetailVideoActivity_ViewBinding implements Unbinder {
  private DetailVideoActivity target;

  private View trashView;

  private View unlockView;

  private View shareView;

  private View detailView;

  private View videoContainerView;

  public DetailVideoActivity_ViewBinding(final DetailVideoActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field for the error raised when the view is missing; the video
    // view is also checked to be a VideoView.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewBottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'viewBottomTabs'");
    target.mediaControllerLayout = Utils.findRequiredView(source, R.id.media_controller, "field 'mediaControllerLayout'");
    // The five clickable views share one handler; "method 'onClick'" is the name used if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    trashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_unlock, "method 'onClick'");
    unlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_detail, "method 'onClick'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_video_view, "method 'onClick'");
    videoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DetailVideoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it no longer refers to these views.
    target.videoView = null;
    target.viewRoot = null;
    target.viewBottomTabs = null;
    target.mediaControllerLayout = null;

    // Listeners are removed before the fields are cleared, so no view keeps a path back to the
    // activity through a click handler.
    trashView.setOnClickListener(null);
    trashView = null;
    unlockView.setOnClickListener(null);
    unlockView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    videoContainerView.setOnClickListener(null);
    videoContainerView = null;
  }
}
