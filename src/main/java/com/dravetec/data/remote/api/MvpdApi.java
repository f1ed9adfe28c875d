/*
 * Retrofit interface whose @Url argument is resolved against the base URL, so a full URL replaces
 * it.
 */
package com.dravetec.data.remote.api;

import com.dravetec.data.remote.model.mvpd.MvpdResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface MvpdApi {

  @GET
  Single<MvpdResponse> getMvpds(@Url String mvpdUrl);

}
