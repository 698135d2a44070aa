/*
 * Combines a PasscodeView keypad with a PasscodeStatusView and links the status indicator to the
 * keypad once both are inflated. It registers itself as the keypad's cancel listener, so a cancel
 * refreshes the indicator. It also passes input listeners and themes through to the children.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.theme.GradientTheme;
import com.peltatia.cloud.applock.ui.custom.passwordview.PasswordInputListener;

public class PasscodeViewWithIndicator extends RelativeLayout implements PasscodeView.PasscodeCancelListener {
    PasscodeView passcodeView;
    PasscodeStatusView statusView;

    public PasscodeViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        // Runs after initViews because it needs passcodeView, which inflation looks up.
        bindCancel();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_passcode_with_indicator, this);

        passcodeView = this.findViewById(R.id.passcode_view_passcode_view_with_indicator);
        statusView = this.findViewById(R.id.passcode_status_view);
        statusView.setupWithPassCodeView(passcodeView);
        // Empty text is the case in which the status watcher leaves the indicator visible.
        statusView.setText("");
    }

    private void bindCancel() {
        this.passcodeView.setOnClickCancelListener(this);
    }

    @Override
    public void onCancel() {
        this.statusView.resetIndicator();
    }


    public void addListener(PasswordInputListener listener) {
        this.passcodeView.addListener(listener);
    }

    /**
     * Clears the digits and refreshes the indicator, while clearPasscode below clears only the
     * digits.
     */
    public void reset() {
        this.passcodeView.clear();
        statusView.resetIndicator();
    }

    public void clearPasscode() {
        this.passcodeView.clear();
    }

    public void setTheme(GradientTheme theme) {
        passcodeView.setTheme(theme);
        statusView.setTheme(theme);
    }

}
