/*
 * Drives the forgot-password flow. Sending a code needs a network and a saved restore email;
 * without an email the view is asked for one. A fresh random code is persisted through
 * VerifyCodeStore and emailed through PasswordResetService. Entering a code compares it with the
 * stored one, and on a match the presenter saves the selected theme and routes the view by that
 * theme's style. Feedback goes out as toasts, plus a progress dialog that each request callback
 * dismisses.
 */
package com.peltatia.cloud.applock.ui.setup.forgotpass.presenter;

import android.content.Context;

import com.peltatia.cloud.applock.R;
import com.peltatia.cloud.applock.data.StringHolder;
import com.peltatia.cloud.applock.data.AppManager;
import com.peltatia.cloud.applock.data.source.theme.ThemeManager;
import com.peltatia.cloud.applock.network.PasswordResetService;
import com.peltatia.cloud.applock.network.client.ResultCallback;
import com.peltatia.cloud.applock.network.model.ApiResponse;
import com.peltatia.cloud.applock.theme.ThemeColors;
import com.peltatia.cloud.applock.helper.AppLog;
import com.peltatia.cloud.applock.helper.AppUtils;
import com.peltatia.cloud.applock.helper.NetworkUtils;
import com.peltatia.cloud.applock.helper.ToastUtils;
import com.peltatia.cloud.applock.ui.base.BasePresenter;
import com.peltatia.cloud.applock.ui.setup.forgotpass.verifycode.VerifyCodeStore;
import com.peltatia.cloud.applock.ui.setup.forgotpass.view.ForgotPassView;

import java.security.SecureRandom;
import java.util.Locale;

public class ResetPassPresenter extends BasePresenter<ForgotPassView> {

    // Six-character lowercase hex code
    private String generateVerifyCode() {
        // The nextInt bound of 0x1000000 gives 0 to 16777215, which %06x zero-pads; for example,
        // 255 becomes 0000ff and 16777215 becomes ffffff.
        return String.format(Locale.US, "%06x", new SecureRandom().nextInt(0x1000000));
    }

    public void sendVerifyCode(String toEmail, final String verifyCode) {
        AppUtils.showProgress(getView().getContext(), getView().getContext().getString(R.string.status_please_waiting));
        PasswordResetService.getInstance()
                .resetPassword("com.example.applock", toEmail, verifyCode, new ResultCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data, String... rawData) {
                        AppLog.logInfo("onClickResetPassword", data.getResponseCode());
                        AppUtils.dismissProgress();
                        // Only a response code of exactly "000" shows the sent-email message; any
                        // other code is treated like a failure.
                        int messageRes = ("000".equals(data.getResponseCode())) ? R.string.reset_pass_confirm_sent_email : R.string.please_try_again;
                        ToastUtils.showToast(messageRes);
                    }

                    @Override
                    public void onError(StringHolder e) {
                        AppLog.logDebug("onClickSendVerifyCode", e.getValue());
                        AppUtils.dismissProgress();
                        ToastUtils.showToast(R.string.please_try_again);
                    }
                });
    }

    public void onClickSendVerifyCode() {
        Context context = getView().getContext();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(R.string.msg_please_check_internet_connect);
            return;
        }
        String restoreEmail = AppManager.getInstance().getSettings().getRestoreEmail();
        // Null and empty both count as no email, so the view prompts instead of sending.
        if (restoreEmail == null || restoreEmail.equals("")) {
            getView().askRestoreEmail();
        } else {
            final String verifyCode = generateVerifyCode();
            // The code is stored before the request goes out and replaces any earlier code, so
            // only the latest code sent will match.
            VerifyCodeStore.saveVerifyCode(verifyCode);
            sendVerifyCode(restoreEmail, verifyCode);
        }
    }

    public void onClickResetPassword(String verifyCode) {
        String correctVerifyCode = VerifyCodeStore.getVerifyCode();
        // The match ignores case, so ABC123 matches abc123. If no code was ever saved,
        // equalsIgnoreCase gets null and returns false, which gives the not-correct toast.
        if (verifyCode != null && verifyCode.equalsIgnoreCase(correctVerifyCode)) {
            handleResetSuccess();
        } else {
            ToastUtils.showToast(R.string.reset_code_not_correct);
        }
    }

    private void handleResetSuccess() {
        ThemeColors theme = ThemeManager.getInstance().getSelectedTheme();
        ThemeManager.getInstance().saveTheme(theme);
        if (theme.getThemeStyle() == 2) {
            getView().openDiySetup();
        } else {
            getView().openResetPassword();
        }
    }
}
