/*
 * Domain contract that loads a map from Long ids to names from a URL.
 */
package com.dravetec.domain.repository;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

public interface NameMapRepository {
  Single<Map<Long, String>> getNameMap(String url);
}
