package com.obralix.tohseolib.network;

import com.obralix.tohseolib.network.model.AppListResponse;

import c.b.f;
import c.b.k;
import c.b.t;
import c.b_2;

public interface SeoService {
    @k(a = "Content-Type:application/json")
    @f(a = "/seolib.php?")
    b_2<AppListResponse> fetchSeo(
            @t(a = "app_id") String packageName,
            @t(a = "type") int appId
    );
}
