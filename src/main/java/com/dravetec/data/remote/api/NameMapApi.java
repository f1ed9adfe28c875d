package com.dravetec.data.remote.api;

import io.reactivex.rxjava3.core.a0;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface NameMapApi {
    @GET
    a0<Map<Long, String>> fetchNameMap(@Url String absoluteUrl);
}
