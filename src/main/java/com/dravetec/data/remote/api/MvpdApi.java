package com.dravetec.data.remote.api;

import com.dravetec.data.remote.model.mvpd.MvpdResponse;

import io.reactivex.rxjava3.core.a0;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface MvpdApi {

  @GET
  a0<MvpdResponse> getMvpds(@Url String mvpdUrl);

}
