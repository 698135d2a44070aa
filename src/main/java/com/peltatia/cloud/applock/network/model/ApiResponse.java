/*
 * Gson fills responseCode from the response_code JSON field, or leaves it null.
 */
package com.peltatia.cloud.applock.network.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("response_code")
    String responseCode;

    public String getResponseCode() {
        return responseCode;
    }

}
