/*
 * Sends a password-reset request to the mail API and passes the outcome to a ResultCallback.
 * Making the single instance also runs the base-class constructor that builds apiService.
 */
package com.peltatia.cloud.applock.network;

import com.peltatia.cloud.applock.network.client.ApiRequestHandler;
import com.peltatia.cloud.applock.network.client.ResultCallback;
import com.peltatia.cloud.applock.network.model.ApiResponse;

public class PasswordResetService extends ApiRequestHandler {
    public static PasswordResetService instance;

    public static PasswordResetService getInstance() {

        if (instance == null) {
            instance = new PasswordResetService();
        }

        return instance;
    }

    public void resetPassword(String applicationName, String userMail, String resetCode, ResultCallback<ApiResponse> callback) {
        // Returns at once; the request runs asynchronously.
        handleRequest(apiService.requestPasswordReset(applicationName, userMail, resetCode), callback);
    }

}
