package com.dravetec.data.remote.api;

import io.reactivex.rxjava3.core.a0;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RawContentApi {

  @GET
  a0<String> getRawContent(@Url String contentUrl);

}
