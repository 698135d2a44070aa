/*
 * Extends the parent gallery binding with the confirm button. The parent constructor binds its
 * fields first, and unbind clears mBtnConfirm before handing over to the parent's unbind.
 */
package com.peltatia.cloud.applock.ui.theme.diysetup.selectphotos;

import android.view.View;

import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.ui.custom.CustomButton;
import com.peltatia.cloud.applock.ui.media.photo.gallery.GalleryPhotoActivity_ViewBinding;

public class GalleryPhotoDiyActivity_ViewBinding extends GalleryPhotoActivity_ViewBinding {
  private GalleryPhotoDiyActivity target;

  public GalleryPhotoDiyActivity_ViewBinding(GalleryPhotoDiyActivity target, View source) {
    super(target, source);
    this.target = target;

    // Also checks that the found view is a CustomButton, failing on a missing id or a wrong type.
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_diy_confirm, "field 'mBtnConfirm'", CustomButton.class);
  }

  @Override
  public void unbind() {
    GalleryPhotoDiyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnConfirm = null;

    super.unbind();
  }
}
