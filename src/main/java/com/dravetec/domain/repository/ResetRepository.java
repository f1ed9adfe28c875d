/*
 * Domain contract for a reset operation that only completes or fails.
 */
package com.dravetec.domain.repository;

import io.reactivex.rxjava3.core.Completable;

public interface ResetRepository {
  Completable reset();
}
