/*
 * Callbacks PasscodePresenter uses to theme the passcode step, show entry hints and the title for
 * a step number, and pass on the confirmed passcode.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.step.passcode;

import com.peltatia.cloud.applock.theme.GradientTheme;
import com.peltatia.cloud.applock.ui.base.BaseView;

public interface PasscodeStepView extends BaseView {

    void applyTheme(GradientTheme theme);

    void showEnterAgainHint();

    void showNotMatchHint();

    void showEnterHint();

    void onPasscodeComplete(String password);

    void showStepTitle(int step);
}
