/*
 * Describes the single GET call, which sends the package name and list type as the app_id and type
 * query parameters.
 */
package com.obralix.tohseolib.network;

import com.obralix.tohseolib.network.model.AppListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface SeoService {
    @Headers("Content-Type:application/json")
    @GET("/seolib.php?")
    Call<AppListResponse> fetchSeo(
            @Query("app_id") String packageName,
            @Query("type") int type
    );
}
