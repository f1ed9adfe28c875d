package com.dravetec.microapp.video_player.data.repository

import java.io.IOException

interface BrightcoveConcurrencyMonitoringRepository {

    @Throws(IOException::class)
    suspend fun heartbeat(
        sessionId: String,
        profileId: String,
        assetId: String,
    )

    /**
     * Takes assetId first, unlike heartbeat; all three are Strings, so swapped arguments still
     * compile.
     */
    @Throws(IOException::class)
    suspend fun checkIfPlaybackIsBlocked(
        assetId: String,
        profileId: String,
        sessionId: String,
    ): Pair<Boolean, String?>

    /**
     * Takes a session token, not a session id, and declares no IOException.
     */
    suspend fun stop(
        sessionToken: String,
        profileId: String,
    )
}
