package com.dravetec.microapp.video_player.mapping

import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ImageDto
import com.dravetec.microapp.video_player.model.VideoData

/**
 * This castingPosters is supplied by the caller and fills castingPosters. The content's own
 * casting posters fill posterImageUrl instead.
 */
internal class VideoDataMapper(
    private val castingPosters: ImageDto? = null,
) : Mapper<ContentModel, VideoData>() {
    override fun fromDto(input: ContentModel): VideoData {
        val content = input.details
        // videoId is the analytics video id converted with toString(). Skip intro is mapped from
        // the whole input and is absent unless both intro bounds exist.
        return VideoData(
            episodeNumber = content?.episodeNumber,
            headline = content?.text?.text,
            title = content?.text?.title,
            subtitle = content?.text?.subtitle,
            tagline = content?.text?.tagline,
            byline = content?.text?.displayName,
            contentLabel = content?.text?.label,
            posterImageUrl = content?.castingPosters?.url,
            caption = content?.text?.caption,
            videoProperty = VideoPropertiesDataMapper().convertNullable(content),
            callbackUrl = content?.callback?.url,
            videoId = content?.analyticsMetadata?.videoId?.toString(),
            cardLayout = content?.cardLayout,
            skipIntro = SkipIntroDataMapper(content?.analyticsMetadata).convertNullable(input),
            playheadPosition = content?.resumePosition,
            castingPosters = castingPosters?.url,
            description = content?.description,
        )
    }
}
