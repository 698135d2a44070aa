/*
 * Lazily builds one Retrofit instance with Gson conversion on the first call and returns that same
 * instance afterwards, so the base URL is read only once.
 */
package com.obralix.tohseolib.network.client;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit client;
    public static Retrofit getClient(){
        if(client == null){
            client = new Retrofit.Builder()
                    // The system property seolib.base_url points it at another server (README).
                    .baseUrl(System.getProperty("seolib.base_url", "http://203.0.113.10"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return client;
    }
}
