/*
 * Koin definition that builds ConcurrencyMonitoringRepositoryImpl from the Adobe concurrency data
 * source and the AuthRepository, both resolved from the scope on each invoke.
 */
package com.dravetec.microapp.video_player

import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.microapp.video_player.data.repository.ConcurrencyMonitoringRepository
import com.dravetec.microapp.video_player.data.repository.ConcurrencyMonitoringRepositoryImpl
import com.dravetec.microapp.video_player.data.source.AdobeConcurrencyMonitoringDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * It takes the Adobe data source rather than the Brightcove one, and both it and AuthRepository
 * need definitions reachable from this scope.
 */
internal val ConcurrencyMonitoringRepositoryDefinition: Function2<Scope, ParametersHolder, ConcurrencyMonitoringRepository> =
    { scope, _ ->
        ConcurrencyMonitoringRepositoryImpl(
            dataSource = scope.get<AdobeConcurrencyMonitoringDataSource>(),
            authRepository = scope.get<AuthRepository>()
        )
    }
