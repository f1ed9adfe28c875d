/*
 * Declares the Brightcove concurrency calls: a heartbeat for a video, a check that says whether
 * playback is blocked and with what message, and a stop of the session.
 */
package com.dravetec.microapp.video_player.data.repository

import java.io.IOException

interface BrightcoveConcurrencyMonitoringRepository {

    @Throws(IOException::class)
    suspend fun heartbeat(
        accountId: String,
        token: String,
        videoId: String,
    )

    @Throws(IOException::class)
    suspend fun checkIfPlaybackIsBlocked(
        accountId: String,
        token: String,
        videoId: String,
    ): Pair<Boolean, String?>

    /**
     * Declares no IOException.
     */
    suspend fun stop(
        accountId: String,
        token: String,
    )
}
