/*
 * Dialog with an email-typed input for entering a security email. A confirmed value reaches the
 * listener only after EmailValidator accepts it, and the dialog then dismisses. It carries no
 * arguments and no prefill, so setupViews, run from onCreateView, only sets the title, buttons,
 * input type and handlers.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.EmailValidator;

public class InputEmailDialog extends BaseDialog {

  public interface EmailInputListener {
    void onEmailEntered(String newEmail);
  }


  /**
   * Set in onAttach when the host context implements EmailInputListener, or through setListener; a
   * host that implements it overrides a listener set before attach.
   */
  private EmailInputListener listener;

  private void setupViews() {
    setTitle(getString(R.string.input_your_security_mail));
    setLeftText(getString(R.string.action_cancel));
    setRightText(getString(R.string.action_ok));
    // TYPE_CLASS_TEXT combined with the email variation asks the keyboard for an address layout.
    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    setListener(new BaseDialogListener() {
      @Override
      public void onCancel() {
        dismiss();
      }

      @Override
      public void onConfirm(String input) {
        // Rejected input shows a toast and returns before the listener or dismiss() runs.
        if (!EmailValidator.isValidEmail(input)) {
          AppUtils.showCenteredToast(context,
              getString(R.string.msg_email_incorrect_format));
          return;
        }
        if (listener != null)
          listener.onEmailEntered(input);
        dismiss();
      }
    });
  }

  /**
   * The bundle is empty, but setting it means getArguments() returns it instead of null.
   */
  public static InputEmailDialog newInstance() {
    InputEmailDialog fragment = new InputEmailDialog();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    setupViews();
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof EmailInputListener)
      listener = (EmailInputListener) context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public void setListener(EmailInputListener listener) {
    this.listener = listener;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // The listener is dropped after super.onDetach(), so later confirms do not reach it.
    this.listener = null;
  }


}
