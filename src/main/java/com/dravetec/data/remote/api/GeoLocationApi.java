/*
 * Retrofit interface that issues a parameterless GET to the geolocation path under the base URL.
 */
package com.dravetec.data.remote.api;

import com.dravetec.libraries.content_compiler.data.source.remote.models.GeoLocationResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;

public interface GeoLocationApi {

  @GET("geolocation")
  Single<GeoLocationResponse> getGeoLocation();

}
