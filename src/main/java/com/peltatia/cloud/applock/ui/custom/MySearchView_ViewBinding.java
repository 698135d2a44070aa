/*
 * ButterKnife binder for MySearchView. The constructor looks up the search container, the text
 * field and the clear icon in the source view, stores them on the target, and routes clicks on the
 * icon to target.onClick. unbind reverses this once, and a second call throws.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltatia.cloud.applock.R;

public class MySearchView_ViewBinding implements Unbinder {
  private MySearchView target;

  private View viewImgDimmis;

  public MySearchView_ViewBinding(final MySearchView target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    // One lookup serves both the imgClearSearch field and the click handler, so the view is cast
    // separately and kept in viewImgDimmis for unbind.
    view = Utils.findRequiredView(source, R.id.img_dimmis, "field 'imgClearSearch' and method 'onClick'");
    target.imgClearSearch = Utils.castView(view, R.id.img_dimmis, "field 'imgClearSearch'", ImageView.class);
    viewImgDimmis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MySearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.edtSearch = null;
    target.imgClearSearch = null;

    viewImgDimmis.setOnClickListener(null);
    viewImgDimmis = null;
  }
}
