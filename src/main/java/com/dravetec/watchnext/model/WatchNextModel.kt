package com.dravetec.watchnext.model

/**
 * One title of the "watch next" row, with where the viewer stopped.
 */
data class WatchNextModel(
    val id: String,
    val seriesId: String?,
    val posterImageUrl: String?,
    val durationMillis: Int,
    val positionMillis: Int,
    val lastEngagementTime: Long,
    val title: String?,
    val episodeTitle: String?,
    val seriesTitle: String?,
    val episodeNumber: Int?,
    val seasonNumber: Int?,
    val intentUri: String?,
)
