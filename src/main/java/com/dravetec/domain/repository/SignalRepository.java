package com.dravetec.domain.repository;

import kotlin.g0;

import kotlinx.coroutines.flow.g;

public interface SignalRepository {
  /**
   * Returns a stream to observe.
   */
  g<g0> observe();
}
