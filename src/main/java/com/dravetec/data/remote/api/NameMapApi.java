/*
 * Retrofit interface that GETs an absolute URL and decodes the body into a map of Long keys to
 * strings.
 */
package com.dravetec.data.remote.api;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface NameMapApi {
    @GET
    Single<Map<Long, String>> fetchNameMap(@Url String absoluteUrl);
}
