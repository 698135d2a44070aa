/*
 * Connects a SelectAppsLockAdapter.ViewHolder to the views of its row. The constructor finds each
 * required view by id under the source view, casts it and stores it in the holder's fields. It
 * also sends clicks on the card and on the checkbox to the holder's onClick through a debouncing
 * listener. Both clicked views are kept in fields so unbind can detach their listeners later.
 * unbind clears the holder's fields and may run only once.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.selectapptolock.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class SelectAppsLockAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectAppsLockAdapter.ViewHolder target;

  private View cardContainerView;

  private View switchLockView;

  public SelectAppsLockAdapter$ViewHolder_ViewBinding(
      final SelectAppsLockAdapter.ViewHolder target, View source) {
    this.target = target;

    View cardContainerRoot;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    cardContainerRoot = Utils.findRequiredView(source, R.id.cv_container, "field 'cvContainer' and method 'onClick'");
    target.cvContainer = Utils.castView(cardContainerRoot, R.id.cv_container, "field 'cvContainer'", CardView.class);
    cardContainerView = cardContainerRoot;
    // The debouncing listener ignores further clicks until a re-enable it posts to the main thread
    // has run, so a fast double tap reaches onClick once.
    cardContainerRoot.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View switchLockRoot;
    switchLockRoot = Utils.findRequiredView(source, R.id.switch_lock, "field 'switchLock' and method 'onClick'");
    target.switchLock = Utils.castView(switchLockRoot, R.id.switch_lock, "field 'switchLock'", AppCompatCheckBox.class);
    switchLockView = switchLockRoot;
    switchLockRoot.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read, checked and then nulled, so a second unbind call finds null and throws
    // instead of clearing twice.
    SelectAppsLockAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cvContainer = null;
    target.tvNote = null;
    target.imvThumbnail = null;
    target.tvName = null;
    target.switchLock = null;

    // The anonymous listeners hold the final target, so removing them keeps the views from keeping
    // the unbound holder reachable.
    cardContainerView.setOnClickListener(null);
    cardContainerView = null;
    switchLockView.setOnClickListener(null);
    switchLockView = null;
  }
}
