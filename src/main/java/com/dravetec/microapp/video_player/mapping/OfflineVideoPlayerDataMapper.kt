/*
 * Builds a VideoPlayerModel for playback from downloads. Video data comes from VideoDataMapper,
 * live controls are off and isFromDownloads is set. There is no saved position, logical key or
 * playback speed.
 */
package com.dravetec.microapp.video_player.mapping

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.video_player.model.ControlsProperties
import com.dravetec.microapp.video_player.model.VideoData
import com.dravetec.microapp.video_player.model.VideoPlayerModel

internal class OfflineVideoPlayerDataMapper : Mapper<ContentModel, VideoPlayerModel>() {

    override fun fromDto(input: ContentModel): VideoPlayerModel {
        // The same details metadata is passed in both positions, as the model's own metadata and
        // as its parent.
        val analyticsMetadata =
            AnalyticsMetadataModel(input.details?.metadata, input.details?.metadata)

        // VideoDataMapper is built without casting posters, so castingPosters in the resulting
        // VideoData is null.
        return VideoPlayerModel(
            videoData = VideoDataMapper().convertNullable(input),
            currentPosition = null,
            logicalKey = null,
            playbackSpeed = null,
            analyticsMetadata = analyticsMetadata,
            controlsProperties = ControlsProperties(liveControl = false),
            isFromDownloads = true,
        )
    }
}
