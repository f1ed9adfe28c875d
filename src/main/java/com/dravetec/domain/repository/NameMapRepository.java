package com.dravetec.domain.repository;

import io.reactivex.rxjava3.core.a0;

import java.util.Map;

public interface NameMapRepository {
  /**
   * Has the same shape as NameMapService, a Long-keyed map of strings for the URL.
   */
  a0<Map<Long, String>> getNameMap(String url);
}
