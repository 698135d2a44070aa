/*
 * Callbacks PasswordPresenter uses to update the confirm screen during the two-step passcode
 * entry.
 */
package com.peltatia.cloud.applock.ui.theme.diysetup.confirmpass.view;

import com.peltatia.cloud.applock.ui.base.BaseView;

public interface ConfirmPassView extends BaseView {

    void askPasswordAgain();

    void showPasswordMismatch();

    void onSetupSuccess(String pass);

}
