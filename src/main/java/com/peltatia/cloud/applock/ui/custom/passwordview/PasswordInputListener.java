/*
 * Callbacks for password entry: first item, each new count, finished password.
 */
package com.peltatia.cloud.applock.ui.custom.passwordview;

public interface PasswordInputListener {
    void onInputStarted();
    void onInputCountChanged(int count);
    void onPasswordEntered(String password);
}
