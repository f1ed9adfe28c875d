package com.dravetec.core.epg

/**
 * One program of a channel's guide. Start and end are in seconds since the epoch.
 */
data class EpgProgram(
    val title: String? = null,
    val description: String? = null,
    val prefix: String? = null,
    val genres: String? = null,
    val badgeText: String? = null,
    val imageUrl: String? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
)
