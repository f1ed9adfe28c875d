package com.dravetec.microapp.video_player.data.repository

import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.microapp.video_player.data.source.AdobeConcurrencyMonitoringDataSource

/**
 * Hands the player's events to the Adobe concurrency monitoring source.
 */
internal class ConcurrencyMonitoringRepositoryImpl(
    private val dataSource: AdobeConcurrencyMonitoringDataSource,
    private val authRepository: AuthRepository,
) : ConcurrencyMonitoringRepository by dataSource
