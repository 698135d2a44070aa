/*
 * Lets PasswordSetupPresenter pick the shown step, report completion, close the screen, and read
 * the password type and context.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view;

import android.content.Context;

import com.peltatia.cloud.applock.ui.base.BaseView;

public interface PasswordSetupView extends BaseView {
    void setChangeTypeVisible(boolean visible);

    void finishSetupStep();

    void showPasscodeStep();

    void showPatternStep();

    void finishActivity();

    int getPasswordType();

    Context getContext();
}
