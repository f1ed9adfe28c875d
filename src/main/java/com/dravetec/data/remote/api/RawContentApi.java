/*
 * Retrofit interface that GETs any URL and returns the response body as a String.
 */
package com.dravetec.data.remote.api;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RawContentApi {

  @GET
  Single<String> getRawContent(@Url String contentUrl);

}
