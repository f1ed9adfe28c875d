package com.dravetec.core.analytics.model

/**
 * Analytics values a content item carries from the content compiler into the trackers.
 */
data class AnalyticsMetadataModel(
    val nid: String? = null,
    val title: String? = null,
    val contentType: String? = null,
    val showTitle: String? = null,
    val seasonNumber: String? = null,
    val episodeNumber: String? = null,
    val genres: List<String>? = null,
    val nielsen: Nielsen? = null,
) {
    data class Nielsen(
        val mdapi: String?,
        val adLoadType: String?,
        val type: String?,
    )
}
