package com.dravetec.microapp.video_player.data.model.response.bc

/** One active playback session of the account. */
data class Session(
    val sessionId: String? = null,
    val videoId: String? = null,
)
