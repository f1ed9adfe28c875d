/*
 * Stops a Brightcove concurrency-monitoring session for an account and JWT.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.data.repository.BrightcoveConcurrencyMonitoringRepository

internal suspend fun VideoPlayerViewModel.removeConcurrencyMonitoringSession(
    bcRepo: BrightcoveConcurrencyMonitoringRepository,
    accountId: String,
    jwt: String
) {
    try {
        bcRepo.stop(accountId, jwt)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
