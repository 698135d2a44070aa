/*
 * Retrofit description of the reset request: a GET to misc_api.php with function_id=1, carrying
 * the app name, mail and code as query parameters.
 */
package com.peltatia.cloud.applock.network;

import com.peltatia.cloud.applock.network.model.ApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ResetPasswordApi {
    @Headers({"Content-Type:application/json"})
    @GET("/misc_api.php?function_id=1")
    Call<ApiResponse> requestPasswordReset(@Query("app_name") String applicationName, @Query("reset_mail") String userMail, @Query("reset_code") String resetCode);

}
