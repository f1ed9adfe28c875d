package com.dravetec.casting.up_next.models

/**
 * The episode cast after the current one ends: its video metadata, its casting metadata and the
 * url its playback is requested from.
 */
data class NextEpisodeData(
    val metadata: Metadata?,
    val metadataSource: CastingMetadataSource?,
    val videoUrl: String?,
) {
    data class Metadata(
        val videoId: String?,
        val isLive: Boolean?,
        val episodeNumber: String?,
        val mvpdName: String?,
        val mediaId: String?,
        val userId: String?,
    )
}
