/*
 * Dialog for adding or changing the security email, prefilled with the current address, that
 * passes a validated entry to a listener. newInstance puts the address in the arguments and
 * onCreate reads it back. onCreateView then runs setupViews to set the title, buttons, input type
 * and confirm handling. The listener comes from a host implementing EmailChangeListener in
 * onAttach or from setListener, and onDetach clears it.
 */
package com.peltatia.cloud.applock.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.EmailValidator;
import com.peltatia.cloud.applock.helper.StringUtils;

public class ChangeEmailDialog extends BaseDialog {

  public interface EmailChangeListener {
    void onEmailChanged(String newEmail);
  }

  private String currentEmail;

  private EmailChangeListener listener;

  private void setupViews() {
    // The title follows the restore email saved in settings, not currentEmail: an empty saved
    // address gives the add title, and anything else gives the change title.
    setTitle(getString(StringUtils.isEmpty(AppManager.getInstance().getSettings().getRestoreEmail()) ?
      R.string.menu_nav_add_sercu_mail : R.string.menu_nav_change_sercu_mail));
    setLeftText(getString(R.string.action_cancel));
    setRightText(getString(R.string.action_change));
    if (!StringUtils.isEmpty(currentEmail))
      setContent(currentEmail);
    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    // This is the inherited overload taking a BaseDialogListener, not
    // setListener(EmailChangeListener) below.
    setListener(new BaseDialogListener() {
      @Override
      public void onCancel() {
        dismiss();
      }

      @Override
      public void onConfirm(String input) {
        // Invalid input shows a toast and returns before the listener or dismiss() runs.
        if (!EmailValidator.isValidEmail(input)) {
          AppUtils.showCenteredToast(context,
              getString(R.string.msg_email_incorrect_format));
          return;
        }
        if (listener != null)
          listener.onEmailChanged(input);
        dismiss();
      }
    });
  }

  public static ChangeEmailDialog newInstance(String currentEmail) {
    ChangeEmailDialog fragment = new ChangeEmailDialog();
    Bundle args = new Bundle();
    // The email is stored in the arguments bundle under CURR_EMAIL and read back in onCreate().
    args.putString("CURR_EMAIL", currentEmail);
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
    // A host implementing the interface replaces a listener set earlier through setListener;
    // otherwise that earlier listener is kept.
    if (context instanceof EmailChangeListener)
      listener = (EmailChangeListener) context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onCreate runs before onCreateView, so currentEmail is already set when setupViews reads it.
    if (getArguments() != null)
      currentEmail = getArguments().getString("CURR_EMAIL");
  }

  public void setListener(EmailChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    this.listener = null;
  }


}
