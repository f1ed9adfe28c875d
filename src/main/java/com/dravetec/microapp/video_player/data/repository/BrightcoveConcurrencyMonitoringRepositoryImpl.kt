package com.dravetec.microapp.video_player.data.repository

import com.dravetec.microapp.video_player.data.source.BrightcoveConcurrencyMonitoringDataSource

/**
 * Brightcove concurrency monitoring: a heartbeat the service refuses means the account already
 * plays on as many devices as it may, and playback is blocked with the service's message.
 */
internal class BrightcoveConcurrencyMonitoringRepositoryImpl(
    private val dataSource: BrightcoveConcurrencyMonitoringDataSource,
) : BrightcoveConcurrencyMonitoringRepository {

    override suspend fun heartbeat(accountId: String, token: String, videoId: String) {
        dataSource.heartbeat(accountId, token, videoId)
    }

    override suspend fun checkIfPlaybackIsBlocked(
        accountId: String,
        token: String,
        videoId: String,
    ): Pair<Boolean, String?> {
        val response = dataSource.heartbeat(accountId, token, videoId)
        return if (response.isSuccessful) {
            Pair(false, null)
        } else {
            Pair(true, response.body()?.message ?: response.errorBody()?.string())
        }
    }

    override suspend fun stop(accountId: String, token: String) {
        dataSource.stopSession(accountId, token, "")
    }
}
