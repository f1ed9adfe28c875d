/*
 * Exposes a flow of Unit values, so each emission is a signal carrying no data.
 */
package com.dravetec.domain.repository;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

public interface SignalRepository {
  Flow<Unit> observe();
}
