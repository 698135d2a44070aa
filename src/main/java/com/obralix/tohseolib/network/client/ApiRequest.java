package com.obralix.tohseolib.network.client;

import android.util.Log;

import com.obralix.tohseolib.network.SeoService;

import c.b_2;
import c.d_2;
import c.l;

public class ApiRequest {
    private static final String TAG = "b";
    public static SeoService service;

    public ApiRequest() {
        service = RetrofitClient.getClient().a(SeoService.class);
    }

    public <T> void enqueue(b_2<T> call, final ResultCallback callback) {
        call.a(new d_2<T>() {
            @Override
            public void a(b_2<T> call, l<T> response) {
                if (response.b()) {
                    callback.onSuccess(response.c());
                    Log.d(TAG, "success");

                } else {
                    callback.onError(response.a());
                    Log.d(TAG, "failure : " + response.a());
                }
            }

            @Override
            public void a(b_2<T> call, Throwable t) {
                callback.onError(t.getMessage());
                Log.d(TAG, "failure : " + t.getMessage());
            }
        });
    }
}
