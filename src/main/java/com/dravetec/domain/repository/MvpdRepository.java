/*
 * Domain contract that loads the list of MvpdInfo entries.
 */
package com.dravetec.domain.repository;

import com.dravetec.domain.model.mvpd.MvpdInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface MvpdRepository {
  Single<List<MvpdInfo>> getMvpds();
}
