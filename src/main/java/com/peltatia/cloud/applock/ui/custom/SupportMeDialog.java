/*
 * DialogFragment showing a title-less support prompt with buy and no-thanks buttons. onCreateView
 * inflates the layout and binds it with ButterKnife, onResume widens the window to the screen
 * width, and onDestroyView releases the binding. Each button dismisses the dialog and then calls
 * the matching SupportMeListener method. That listener must come through setListener, since
 * onAttach stores only the context.
 */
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

public class SupportMeDialog extends DialogFragment {


  /**
   * Set in bindView and unbound in onDestroyView, so each created view is paired with one unbind.
   */
  private Unbinder unbinder;
  public static SupportMeDialog newInstance() {
    SupportMeDialog fragment = new SupportMeDialog();
    Bundle args = new Bundle();
    fragment.setArguments(args);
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
    // The feature request comes before the dialog's content is set, which the window requires.
    // Tapping outside is also disabled, so only the buttons close the dialog.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().setCanceledOnTouchOutside(false);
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
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getArguments();
  }


  public void setListener(SupportMeListener listener) {
    this.listener = listener;

  }

  // Stretches the dialog window to the full screen width.
  public void adjustWidth() {
    // Needs an attached activity and an existing dialog, which onResume provides.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    int screenWidth = displayMetrics.widthPixels;

    Window window = getDialog().getWindow();
    window.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.CENTER);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    this.listener = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick({R.id.btn_no_thank, R.id.btn_buy})
  void onClick(View view) {
    // Both button ids reach this one handler through the binding, and the id picks the callback.
    switch (view.getId()) {
      case R.id.btn_buy:
        dismiss();
        // The listener is optional. dismiss() still runs when none is set.
        if(listener!=null)
        listener.onBuy();
        break;

      case R.id.btn_no_thank:
        dismiss();
        if(listener!=null)
        listener.onNoThanks();
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The width is recomputed each time onResume runs, using the display metrics at that moment.
    adjustWidth();
  }

  public interface SupportMeListener {
    void onBuy();
    void onNoThanks();
  }
}
