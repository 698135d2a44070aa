/*
 * Base class for repositories. The constructor builds the shared SeoService from the Retrofit
 * client, and enqueue runs a call asynchronously and maps its outcome onto a ResultCallback.
 */
package com.obralix.tohseolib.network.client;

import android.util.Log;

import com.obralix.tohseolib.network.SeoService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequest {
    private static final String TAG = "b";
    public static SeoService service;

    public ApiRequest() {
        service = RetrofitClient.getClient().create(SeoService.class);
    }

    /**
     * A successful status passes the body to onSuccess with no extra strings; any other status
     * passes the HTTP message to onError, and a transport failure passes the throwable's message,
     * which may be null.
     */
    public <T> void enqueue(Call<T> call, final ResultCallback callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                    Log.d(TAG, "success");

                } else {
                    callback.onError(response.message());
                    Log.d(TAG, "failure : " + response.message());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onError(t.getMessage());
                Log.d(TAG, "failure : " + t.getMessage());
            }
        });
    }
}
