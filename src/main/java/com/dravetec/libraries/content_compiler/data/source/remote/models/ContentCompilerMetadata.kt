package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerMetadata(
    val nid: String?,
    val title: String?,
    val contentType: String?,
    val showTitle: String?,
    val seasonNumber: String?,
    val episodeNumber: String?,
    val genres: List<String>?,
    val watchPercentage: Number?,
    val nielsen: ContentCompilerNielsen?,
    val tno: Int? = null,
    val videoId: String? = null,
    val isLive: Boolean? = null,
    val availabilityBegin: Long? = null,
    val availabilityEnd: Long? = null,
    val freeAvailabilityBegin: Long? = null,
    val freeAvailabilityEnd: Long? = null,
    val clickAction: String? = null,
    val isWatchlistButton: Boolean? = null,
    val isPlayback: Boolean? = null,
    val adobePass: String? = null,
)
