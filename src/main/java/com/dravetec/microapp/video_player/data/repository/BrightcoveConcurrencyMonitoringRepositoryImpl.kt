package com.dravetec.microapp.video_player.data.repository

import com.dravetec.microapp.video_player.data.source.BrightcoveConcurrencyMonitoringDataSource

/**
 * Brightcove concurrency monitoring: a heartbeat the service refuses means the account already
 * plays on as many devices as it may, and playback is blocked with the service's message.
 */
internal class BrightcoveConcurrencyMonitoringRepositoryImpl(
    private val dataSource: BrightcoveConcurrencyMonitoringDataSource,
) : BrightcoveConcurrencyMonitoringRepository {

    override suspend fun heartbeat(sessionId: String, profileId: String, assetId: String) {
        dataSource.heartbeat(sessionId, profileId, assetId)
    }

    override suspend fun checkIfPlaybackIsBlocked(
        assetId: String,
        profileId: String,
        sessionId: String,
    ): Pair<Boolean, String?> {
        val response = dataSource.heartbeat(assetId, profileId, sessionId)
        return if (response.isSuccessful) {
            Pair(false, null)
        } else {
            Pair(true, response.body()?.message ?: response.errorBody()?.string())
        }
    }

    override suspend fun stop(sessionToken: String, profileId: String) {
        dataSource.stopSession(sessionToken, profileId, "")
    }
}
