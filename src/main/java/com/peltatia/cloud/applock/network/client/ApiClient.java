/*
 * Builds one Retrofit instance on first use, with Gson conversion and a base URL from the
 * applock.mail_base_url system property or its fallback. Later changes to the property have no
 * effect.
 */
package com.peltatia.cloud.applock.network.client;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {

        if (retrofit == null) {

            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("applock.mail_base_url", "https://emailapi.example"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }
}
