package com.dravetec.microapp.video_player.data.model.response.bc

/** The concurrency service's answer to a heartbeat: the session kept alive, or why it was refused. */
data class HeartbeatResponse(
    val sessionId: String? = null,
    val message: String? = null,
)
