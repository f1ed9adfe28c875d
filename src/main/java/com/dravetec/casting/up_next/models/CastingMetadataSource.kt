package com.dravetec.casting.up_next.models

/**
 * What the cast request and the receiver's titles need of an episode: its ids, its title, the
 * show (series) it belongs to with its season and episode text, its image, and the resource its
 * TV-provider token is asked for.
 */
data class CastingMetadataSource(
    val nId: Int?,
    val contentId: String?,
    val title: String?,
    val resourceId: String?,
    val seriesName: String?,
    val seasonEpisode: String?,
    val imageUrl: String?,
)
