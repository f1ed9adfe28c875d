package com.dravetec.microapp.video_player.model

import com.brightcove.player.model.Video
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.domain.model.video.VideoModel

/**
 * Everything the player needs for one title: the video, its analytics metadata, up next and end
 * card, the controls, and (once loaded) the playback service's answer.
 */
class VideoPlayerModel(
    val videoData: VideoData? = null,
    val upNextModel: UpNextModel? = null,
    val endCardDeeplink: String? = null,
    val deeplink: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val analyticsMetadata: AnalyticsMetadataModel? = null,
    val moduleId: String? = null,
    val controlsProperties: ControlsProperties = ControlsProperties(),
    val currentPosition: Long? = null,
    val logicalKey: String? = null,
    val playbackSpeed: Float? = null,
    val network: String? = null,
    val endCardRequestUrl: String? = null,
    val isFromDownloads: Boolean = false,
) : AnalyticsData() {
    override val metadata: AnalyticsMetadataModel?
        get() = analyticsMetadata

    private var playbackResponse: VideoModel? = null

    /** The playback service's answer for this title, set once the stream request succeeds. */
    val videoJson: VideoModel?
        get() = playbackResponse

    fun setVideoJson(videoJson: VideoModel) {
        playbackResponse = videoJson
    }

    /** A downloaded title's video, its source the file in app storage; the player plays it for the playback service's. */
    var offlineVideo: Video? = null
}
