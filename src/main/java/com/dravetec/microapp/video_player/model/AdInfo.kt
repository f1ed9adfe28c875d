package com.dravetec.microapp.video_player.model

/**
 * The ad at the playhead: its 1-based position in the pod and its bounds on the stream timeline.
 */
data class AdInfo(
    val adPosition: Int,
    val adStartTime: Long,
    val adEndTime: Long,
)
