/*
 * Callbacks that ResetPassPresenter drives, plus the Context it needs for network checks and the
 * progress dialog.
 */
package com.peltatia.cloud.applock.ui.setup.forgotpass.view;

import android.content.Context;

import com.peltatia.cloud.applock.ui.base.BaseView;

public interface ForgotPassView extends BaseView {

    Context getContext();

    void openResetPassword();

    void askRestoreEmail();

    void openDiySetup();
}
