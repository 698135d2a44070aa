/*
 * Returns the name of the first account of type com.google on the device, or an empty string when
 * there is none.
 */
package com.peltatia.cloud.applock.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class GoogleAccountUtils {
    private static Account getGoogleAccount(AccountManager accountManager) {
        // When several accounts exist only the first is used; an empty array yields null.
        Account[] accounts = accountManager.getAccountsByType("com.google");
        if (accounts.length > 0) {
            return accounts[0];
        }
        return null;
    }

    public static String getGoogleAccountName(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account googleAccount = getGoogleAccount(accountManager);
        if (googleAccount == null) {
            return "";
        }
        return googleAccount.name;
    }
}
