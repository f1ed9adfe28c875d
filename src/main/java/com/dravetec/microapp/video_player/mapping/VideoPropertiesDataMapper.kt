/*
 * Copies three fields of a content details record into playback properties: the playback permalink
 * becomes the video URL, the video id becomes the external id, and navigation passes through
 * unchanged.
 */
package com.dravetec.microapp.video_player.mapping

import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentDetailsModel
import com.dravetec.microapp.video_player.model.VideoProperties

class VideoPropertiesDataMapper : Mapper<ContentDetailsModel, VideoProperties>() {
    override fun ContentDetailsModel.fromDto(): VideoProperties {
        return VideoProperties(
            videoUrl = playbackPermalink,
            externalId = videoId,
            navigation = navigation,
        )
    }
}
