package com.dravetec.downloads.db.entities

/**
 * The stored analytics metadata of an item (the metadata_-prefixed columns); genres is the JSON
 * text of the genre list, and isPlayback tells a playable item.
 */
data class MetaDataEntity(
    val entityID: String?,
    val videoUrl: String?,
    val videoParentTitle: String?,
    val episodeTitle: String?,
    val episodeNumber: String?,
    val seasonNumber: String?,
    val showName: String?,
    val videoTitle: String?,
    val contentType: String?,
    val genres: String?,
    val elementType: String?,
    val clickAction: String?,
    val clickLabel: String?,
    val clickEndpoint: String?,
    val clickText: String?,
    val navigationMode: String?,
    val navigationName: String?,
    val navigationPosition: String?,
    val navigationTitle: String?,
    val pageType: String?,
    val componentName: String?,
    val isPlayback: Boolean?,
    val isNavigation: Boolean?,
    val videoChannel: String?,
    val isLive: Boolean?,
    val isFullEpisode: Boolean?,
    val isRelatedToShow: Boolean?,
    val videoDuration: String?,
    val authPlaybackEnd: String?,
    val authPlaybackStart: String?,
    val unauthPlaybackEnd: String?,
    val unauthPlaybackStart: String?,
    val premiereDate: String?,
    val nielsen: Nielsen?,
    val comscore: Comscore?,
    val isWatchlistButton: Boolean?,
    val typeOfContent: String?,
    val watchlistAction: String?,
    val seriesName: String?,
    val seriesNid: String?
) {
    /** The playback flag, as the metadata mapper reads it back. */
    val isAdBlocked: Boolean? get() = isPlayback

    data class Nielsen(
        val nielsenSummaryTypeCode: String?,
        val adLoadType: String?,
        val type: String?
    )

    data class Comscore(val classificationType: String?)
}
