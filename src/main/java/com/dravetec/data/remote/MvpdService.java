package com.dravetec.data.remote;

import com.dravetec.data.remote.model.mvpd.MvpdResponse;

import io.reactivex.rxjava3.core.Single;

public interface MvpdService {

  /**
   * Fetches the MVPD list of the given network.
   */
  Single<MvpdResponse> fetchMvpds(String network);

}
