/*
 * Keeps the pending reset code in shared settings under VERIFY_CODE; each save overwrites the
 * previous code.
 */
package com.peltatia.cloud.applock.ui.setup.forgotpass.verifycode;

import com.peltatia.cloud.applock.data.AppManager;

public class VerifyCodeStore {
    public static String getVerifyCode() {
        return AppManager.getInstance().getSettings().getRawValue("VERIFY_CODE");
    }

    public static void saveVerifyCode(String verifyCode) {
        AppManager.getInstance().getSettings().putString("VERIFY_CODE", verifyCode);
    }
}
