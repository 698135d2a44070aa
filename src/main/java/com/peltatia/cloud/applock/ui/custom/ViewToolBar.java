/*
 * Wraps an already inflated view holding a Toolbar, two side icons and a title, binding them with
 * ButterKnife in the constructor. Setters change the title, icon, visibility and background. Taps
 * on either icon play a fade animation before reaching the optional ViewToolBarListener.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.AnimationHelper;

public class ViewToolBar {

  private final String tag = "ViewToolBar";
  private View view;
  private Context context;

  @BindView(R.id.tool_bar)
  Toolbar toolbar;
  @BindView(R.id.img_left)
  ImageView imgLeft;
  @BindView(R.id.img_right)
  ImageView imgRight;
  @BindView(R.id.tv_title)
  TextView tvTitle;

  public ViewToolBar(Context context, View view) {

    this.context = context;
    this.view = view;
    // Fills the @BindView fields and wires onClick. Every setter relies on these fields, so the
    // view must contain all four ids.
    ButterKnife.bind(this, view);
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  public void setRightImageResource(int resourceId) {
    imgRight.setImageResource(resourceId);
  }

  private ViewToolBarListener listener;

  public void setListener(ViewToolBarListener listener) {
    this.listener = listener;
  }

  public void setTitle(String title) {

    if (toolbar != null)
      tvTitle.setText(title);
  }

  /**
   * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
   */
  public void setRightVisibility(int visibility) {
    imgRight.setVisibility(visibility);
  }

  public void setToolbarVisibility(int visibility) {
    toolbar.setVisibility(visibility);
  }

  public void setToolbarBackground(int resourceId) {
    // setBackground exists only from API 16 (Jelly Bean), so older versions use
    // setBackgroundDrawable.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      toolbar.setBackgroundDrawable(ContextCompat.getDrawable(context, resourceId));
    } else {
      toolbar.setBackground(ContextCompat.getDrawable(context, resourceId));
    }
  }

  @OnClick({R.id.img_left, R.id.img_right})
  void onClick(View view) {
    // The animation starts whether or not a listener is set.
    view.startAnimation(AnimationHelper.fadeOutHalf);
    switch (view.getId()) {
      case R.id.img_left:
        if (listener != null)
          listener.onLeftClick();
        break;
      case R.id.img_right:
        if (listener != null)
          listener.onRightClick();
        break;
    }
  }


  public interface ViewToolBarListener {
    void onLeftClick();

    void onRightClick();
  }
}
