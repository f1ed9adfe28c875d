package com.dravetec.data.remote;

import com.dravetec.data.remote.model.mvpd.MvpdResponse;

import io.reactivex.rxjava3.core.a0;

public interface MvpdService {

  /**
   * Fetches the MVPD list from the given relative URL.
   */
  a0<MvpdResponse> fetchMvpds(String relativeUrl);

}
