/*
 * Screen where a user who forgot the lock password requests a verification code by email and types
 * it back to unlock a reset. ResetPassPresenter validates the input and calls back
 * openResetPassword, openDiySetup or askRestoreEmail, which this activity turns into navigation or
 * a dialog. Clicks, the keyboard Done action and the toolbar back arrow all route either into the
 * presenter or into onBackPressed.
 */
package com.peltatia.cloud.applock.ui.setup.forgotpass;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.helper.Logger;
import com.peltatia.cloud.applock.helper.ViewUtils;
import com.peltatia.cloud.applock.ui.base.BaseActivity;
import com.peltatia.cloud.applock.ui.custom.InputEmailDialog;
import com.peltatia.cloud.applock.ui.custom.ViewToolBar;
import com.peltatia.cloud.applock.ui.setup.forgotpass.presenter.ResetPassPresenter;
import com.peltatia.cloud.applock.ui.setup.forgotpass.view.ForgotPassView;
import com.peltatia.cloud.applock.ui.theme.diysetup.DiySetupActivity;

public class ForgotPassActivity extends BaseActivity
        implements TextView.OnEditorActionListener, ViewToolBar.ViewToolBarListener, ForgotPassView {

    @BindView(R.id.activity_forgot_pass)
    View viewRoot;
    @BindView(R.id.edt_code_to_reset_pass)
    EditText mEdtCodeToResetPass;

    private ResetPassPresenter presenter;
    private ViewToolBar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);
        presenter = new ResetPassPresenter();
        presenter.setView(this);
        // setupToolBar also runs ButterKnife.bind, which fills viewRoot and mEdtCodeToResetPass,
        // so it must come before bindEditorAction or that call would dereference a null field.
        setupToolBar();
        bindEditorAction();
    }

    private void bindEditorAction() {
        mEdtCodeToResetPass.setOnEditorActionListener(this);
    }

    private void setupToolBar() {
        ButterKnife.bind(this);
        toolBar = new ViewToolBar(this, viewRoot);
        toolBar.setListener(this);
        toolBar.setTitle(getString(R.string.forgot_password));
        toolBar.setRightVisibility(View.INVISIBLE);

    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When launched with the EXTRA_OPEN_RESET_PASS_FROM_SERVICE flag, backing out requests the
        // lock popup by broadcast and sends the task to the background; the default back handling
        // still runs afterwards in both cases.
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().getBoolean("EXTRA_OPEN_RESET_PASS_FROM_SERVICE", false)) {
            sendBroadcast(new Intent("INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP"));
            Logger.logError("sendBroadcast INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP");

            moveTaskToBack(true);
        }
        super.onBackPressed();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void openResetPassword() {
        startActivity(new Intent(this, ResetPassActivity.class));
    }

    @Override
    public void askRestoreEmail() {
        InputEmailDialog d = InputEmailDialog.newInstance();
        d.setListener(new InputEmailDialog.EmailInputListener() {
            @Override
            public void onEmailEntered(String email) {
                AppManager.getInstance().getSettings().setRestoreEmail(email);
                presenter.onClickSendVerifyCode();
            }
        });
        ViewUtils.replaceFragment(this, d, "InputYouSecurityMailDialog");
    }

    /**
     * Called after a correct code when the selected theme's style equals 2. This screen
     * is finished so back does not return to it.
     */
    @Override
    public void openDiySetup() {
        openActivity(DiySetupActivity.class);
        finish();
    }

    /**
     * The View argument is unused; it lets the method serve as a click handler, and the Done key
     * passes null.
     */
    public void onClickResetPassword(View view) {
        presenter.onClickResetPassword(mEdtCodeToResetPass.getText().toString());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is consumed; returning false for other actions leaves the default
        // editor handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onClickResetPassword(null);
            return true;
        }
        return false;
    }

    public void onClickSendVerifyCode(View view) {
        presenter.onClickSendVerifyCode();
    }
}
