/*
 * Shows the passcode step of setup and hands its input to a PasscodePresenter that it creates in
 * onCreateView. The passcode view reports each finished entry to onPasswordEntered. The presenter
 * answers through the hint methods, or through onPasscodeComplete when the confirmation matches,
 * and the password is then passed on to the listener set by the host. The status title follows the
 * presenter's step: 1 asks for the passcode, 2 asks again, and any other value clears it.
 */
package com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.step.passcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.theme.GradientTheme;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordCheckListener;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordInputListener;
import com.peltatia.cloud.applock.ui.custom.passwordview.passcode.PasscodeStatusView;
import com.peltatia.cloud.applock.ui.custom.passwordview.passcode.PasscodeView;
import com.peltatia.cloud.applock.ui.setup.setup.view.fragment.password.view.step.PasswordStepFragment;

public class PasscodeStepFragment extends PasswordStepFragment implements PasswordInputListener, PasscodeStepView {
    /**
     * Set by the host through setStepListener; while it is null, a matched passcode goes nowhere.
     */
    PasswordCheckListener stepListener;
    PasscodeStatusView statusView;
    PasscodeView passcodeView;

    PasscodePresenter presenter;


    /**
     * Wires input events and cancel; a cancel puts back the title for the presenter's current
     * step.
     */
    private void bindPasscodeView() {
        passcodeView.addListener(this);
        passcodeView.setOnClickCancelListener(new PasscodeView.PasscodeCancelListener() {
            public void onCancel() {
                presenter.notifyStep();
            }
        });
    }

    private void bindViews(View rootView) {
        statusView = rootView.findViewById(R.id.tv_state_setup_passcode);
        passcodeView = rootView.findViewById(R.id.pv_setup_passcode);
        // Connects the status view to the passcode view before any listeners are attached.
        statusView.setupWithPassCodeView(passcodeView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setup_pass_code, container, false);
        presenter = new PasscodePresenter();
        presenter.setView(this);
        bindViews(rootView);
        bindPasscodeView();

        // Runs after the views are bound, because applying a theme writes to both of them.
        presenter.applyThemeIfNeeded();
        return rootView;
    }


    private void applyThemeColors(GradientTheme theme){
        statusView.setTextColor(getResources().getColor(theme.getTextColor()));
        statusView.setTheme(theme);
    }

    @Override
    public void applyTheme(GradientTheme theme) {
        passcodeView.setTheme(theme);
        applyThemeColors(theme);

        setStatusVisible(theme.getThemeId() == 0);
    }

    public void setStatusVisible(boolean visible) {
    }

    @Override
    public void setStepListener(PasswordCheckListener listener) {
        this.stepListener = listener;
    }

    @Override
    public void showEnterAgainHint() {
        statusView.setText(getString(R.string.enter_passcode_again));
        // Clears the typed digits so the confirmation starts empty.
        passcodeView.clear();
    }

    @Override
    public void showNotMatchHint() {
        statusView.setText(getString(R.string.passcode_not_match));
        passcodeView.clear();
    }

    @Override
    public void showEnterHint() {
        statusView.setText(getString(R.string.enter_passcode));
        passcodeView.clear();
    }

    @Override
    public void onDismiss() {
        // Guards calls that arrive before onCreateView has created the presenter.
        if (presenter != null) {
            presenter.restart();
        }
    }

    @Override
    public void onPasscodeComplete(String password) {
        if (this.stepListener != null) {
            this.stepListener.onPasswordMatched(password);
        }
    }

    @Override
    public void onInputStarted() {
        // Blanks the status text as soon as typing starts, through step 0 in showStepTitle.
        presenter.clearTitle();
    }

    @Override
    public void onInputCountChanged(int length) {

    }

    @Override
    public int getStep() {
        // Reads the presenter, so it needs onCreateView to have run first; a value of 2 makes the
        // back handler block.
        return presenter.getStep();
    }

    @Override
    public void onPasswordEntered(String input) {
        presenter.onPasscodeInput(input);
    }

    @Override
    public void showStepTitle(int step) {
        CharSequence text;

        switch (step) {
            case 1:
                text = this.getString(R.string.enter_passcode);
                break;
            case 2:
                text = this.getString(R.string.enter_passcode_again);
                break;
            default:
                text = "";
        }
        this.statusView.setText(text);
    }
}
