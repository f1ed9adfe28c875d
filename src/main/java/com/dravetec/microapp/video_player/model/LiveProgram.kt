package com.dravetec.microapp.video_player.model

/**
 * The program airing on a live stream, from the EPG. Times are epoch milliseconds.
 */
data class LiveProgram(
    val liveProgramStartTimeMillis: Long,
    val liveProgramEndTimeMillis: Long,
    val programTitle: String?,
    val programShowTitle: String?,
    val programGenre: String?,
    val programSNumberENumber: String?,
    val liveProgramDurationMillis: Long = 0L,
    val scheduleTimeMessage: String? = null,
)
