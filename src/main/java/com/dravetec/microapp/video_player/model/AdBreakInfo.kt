package com.dravetec.microapp.video_player.model

/**
 * One ad break (pod) of the stream, with the ad currently playing in it.
 */
data class AdBreakInfo(
    val adsCount: Int,
    val podStartPosition: Long,
    val podEndPosition: Long,
    val savingsInMillis: Long,
    val adDuration: Long,
    val adInfo: AdInfo,
)
