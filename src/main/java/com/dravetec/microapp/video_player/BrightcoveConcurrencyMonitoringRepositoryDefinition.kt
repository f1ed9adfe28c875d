/*
 * Koin definition that wraps the BrightcoveConcurrencyMonitoringDataSource resolved from the scope
 * in a new BrightcoveConcurrencyMonitoringRepositoryImpl, ignoring the parameters.
 */
package com.dravetec.microapp.video_player

import com.dravetec.microapp.video_player.data.repository.BrightcoveConcurrencyMonitoringRepository
import com.dravetec.microapp.video_player.data.repository.BrightcoveConcurrencyMonitoringRepositoryImpl
import com.dravetec.microapp.video_player.data.source.BrightcoveConcurrencyMonitoringDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The data source needs a definition reachable from this scope, or resolution fails here.
 */
internal val BrightcoveConcurrencyMonitoringRepositoryDefinition: Function2<Scope, ParametersHolder, BrightcoveConcurrencyMonitoringRepository> =
    { scope, _ ->
        BrightcoveConcurrencyMonitoringRepositoryImpl(scope.get<BrightcoveConcurrencyMonitoringDataSource>())
    }
