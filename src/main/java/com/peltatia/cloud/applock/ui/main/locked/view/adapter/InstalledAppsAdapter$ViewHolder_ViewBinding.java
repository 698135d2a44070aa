/*
 * Connects one adapter row holder to its inflated row layout. The constructor finds each required
 * child by id, casts it to the holder field's type and assigns it, and gives the card and the lock
 * checkbox each a debouncing click listener that forwards to the holder's onClick. unbind undoes
 * all of this and may run only once per binding.
 */
package com.peltatia.cloud.applock.ui.main.locked.view.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class InstalledAppsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InstalledAppsAdapter.ViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the card view.
   */
  private View cvContainerView;

  /**
   * Kept so that unbind can detach the click listener from the lock checkbox.
   */
  private View switchLockView;

  public InstalledAppsAdapter$ViewHolder_ViewBinding(final InstalledAppsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception raised when the layout
    // has no view with this id.
    view = Utils.findRequiredView(source, R.id.cv_container, "field 'cvContainer' and method 'onClick'");
    target.cvContainer = Utils.castView(view, R.id.cv_container, "field 'cvContainer'", CardView.class);
    cvContainerView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not toggle the lock twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_lock, "field 'switchLock' and method 'onClick'");
    target.switchLock = Utils.castView(view, R.id.switch_lock, "field 'switchLock'", AppCompatCheckBox.class);
    switchLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
  }

  @Override
  public void unbind() {
    InstalledAppsAdapter.ViewHolder target = this.target;
    // Because target is cleared just below, a second unbind on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvContainer = null;
    target.imvThumbnail = null;
    target.tvName = null;
    target.switchLock = null;
    target.tvNote = null;

    cvContainerView.setOnClickListener(null);
    cvContainerView = null;
    switchLockView.setOnClickListener(null);
    switchLockView = null;
  }
}
