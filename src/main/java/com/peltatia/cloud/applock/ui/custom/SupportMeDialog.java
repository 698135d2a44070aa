package com.peltatia.cloud.applock.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.AppLog;

/**
 * Dialog with buy and no-thanks buttons. Each click is reported to an optional listener.
 */
public class SupportMeDialog extends DialogFragment {


  private Unbinder unbinder;
  public static SupportMeDialog newInstance() {
    SupportMeDialog fragment = new SupportMeDialog();
    Bundle args = new Bundle();
    fragment.g(args);
    return fragment;
  }


  private SupportMeListener listener;
  public Context context;

  private void bindView(View view) {
    AppLog.logDebug("SupportMeDialog", "bindview");
    unbinder = ButterKnife.bind(this, view);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The no-title request comes before the layout is inflated and returned, because a window
    // rejects feature requests once content is set.
    c().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    c().setCanceledOnTouchOutside(false);
    View view = inflater.inflate(R.layout.dialog_support_me, container, false);
    bindView(view);
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
    j();
  }


  public void setListener(SupportMeListener listener) {
    this.listener = listener;

  }

  // Stretches the dialog window to the full screen width.
  public void adjustWidth() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    m().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    int screenWidth = displayMetrics.widthPixels;

    Window window = c().getWindow();
    // Only the width follows the display's pixel width. Height stays wrap-content.
    window.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.CENTER);
  }

  @Override
  public void e() {
    super.e();
    this.listener = null;
  }

  @Override
  public void h() {
    super.h();
    // unbind throws if the bindings are already cleared, so each bindView call needs exactly one
    // matching call here.
    unbinder.unbind();
  }

  @OnClick
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_buy:
        b();
        // The listener is optional. b() still runs when none is set.
        if(listener!=null)
        listener.onBuy();
        break;

      case R.id.btn_no_thank:
        b();
        if(listener!=null)
        listener.onNoThanks();
        break;
    }
  }

  @Override
  public void u() {
    super.u();
    // The width is recomputed each time u runs, using the display metrics at that moment.
    adjustWidth();
  }

  public interface SupportMeListener {
    void onBuy();
    void onNoThanks();
  }
}
