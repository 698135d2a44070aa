/*
 * Turns a Retrofit call into ResultCallback events. 2xx responses go to onSuccess with the parsed
 * body. Other HTTP statuses, and transport or parsing failures, go to onError with a message.
 */
package com.peltatia.cloud.applock.network.client;

import android.util.Log;

import com.peltatia.cloud.applock.data.StringHolder;
import com.peltatia.cloud.applock.network.ResetPasswordApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequestHandler {
    public static ResetPasswordApi apiService;
    private static final String TAG = "c";

    public ApiRequestHandler() {
        // apiService is static, so every construction rebuilds the shared service from the one
        // Retrofit instance.
        apiService = ApiClient.getRetrofit().create(ResetPasswordApi.class);
    }

    public <T> void handleRequest(Call<T> call, ResultCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {

                if (response.isSuccessful()) {

                    // Called with no extra strings; the body can be null, for example on a 204
                    // response.
                    callback.onSuccess(response.body());
                    Log.d(TAG, "success");
                } else {
                    callback.onError(new StringHolder(response.message()));
                    Log.d(TAG, "failure : " + response.message());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onError(new StringHolder(t.getMessage()));
                Log.d(TAG, "failure : " + t.getMessage());
            }
        });
    }
}
