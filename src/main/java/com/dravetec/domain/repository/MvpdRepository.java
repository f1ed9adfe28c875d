package com.dravetec.domain.repository;

import com.dravetec.domain.model.mvpd.MvpdInfo;

import io.reactivex.rxjava3.core.a0;

import java.util.List;

public interface MvpdRepository {
  /**
   * Returns domain MvpdInfo entries, not the remote MvpdResponse.
   */
  a0<List<MvpdInfo>> getMvpds();
}
