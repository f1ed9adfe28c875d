package com.dravetec.microapp.video_player.model

/**
 * The video a player model plays: its texts and images, its stream request, and the resume state
 * found in recently watched (duration and playbackStartTime in ms).
 */
data class VideoData(
    val episodeNumber: String? = null,
    val headline: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val tagline: String? = null,
    val byline: String? = null,
    val contentLabel: String? = null,
    val posterImageUrl: String? = null,
    val caption: String? = null,
    val videoProperty: VideoProperties? = null,
    val callbackUrl: String? = null,
    val videoId: String? = null,
    val cardLayout: String? = null,
    val skipIntro: SkipIntroModel? = null,
    val playheadPosition: Long? = null,
    val castingPosters: String? = null,
    val description: String? = null,
    val showTitle: String? = null,
    val seasonEpisodeNumber: String? = null,
    val nId: String? = null,
    val contentType: String? = null,
    val seriesID: String? = null,
    val image: String? = null,
    val playbackPermalink: String? = null,
    val rating: String? = null,
    val videoRequestUrl: String? = null,
    var duration: Long = 0L,
    var playbackStartTime: Long = 0L,
    var previouslyWatched: Boolean = false,
    var removedFromRecentAfterFullyWatched: Boolean = false,
)
