/*
 * Checks a string against Android's built-in email address pattern; null is rejected before
 * matching.
 */
package com.peltatia.cloud.applock.helper;

public class EmailValidator {
    public static final boolean isValidEmail(String target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
