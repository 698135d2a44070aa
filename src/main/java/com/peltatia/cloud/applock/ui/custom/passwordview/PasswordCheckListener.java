/*
 * Receives a password check's result: the matched password, or a mismatch message.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview;

public interface PasswordCheckListener {

    void onPasswordMatched(String password);

    void onPasswordMismatch(String message);
}
