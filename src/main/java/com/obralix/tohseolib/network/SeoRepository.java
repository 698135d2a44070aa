/*
 * Shared entry point for fetching app lists. loadSeo builds the request through the service that
 * ApiRequest prepared and passes it to enqueue. enqueue then reports the parsed AppListResponse or
 * an error message through the callback.
 */
package com.obralix.tohseolib.network;

import com.obralix.tohseolib.network.client.ApiRequest;
import com.obralix.tohseolib.network.client.ResultCallback;
import com.obralix.tohseolib.network.model.AppListResponse;

public class SeoRepository extends ApiRequest {

    public static SeoRepository instance;

    public static SeoRepository getInstance(){
        if(instance == null){
            instance = new SeoRepository();
        }
        return instance;
    }

    public void loadSeo(String packageName, int type, ResultCallback<AppListResponse> callback) {
        enqueue(service.fetchSeo(packageName, type), callback);
    }
}
