package com.dravetec.microapp.video_player.data.source

import com.dravetec.microapp.video_player.data.repository.ConcurrencyMonitoringRepository

/**
 * The Adobe Primetime concurrency monitoring service: the session calls of the repository.
 */
interface AdobeConcurrencyMonitoringDataSource : ConcurrencyMonitoringRepository
