/*
 * Flattens a ContentModel's details into VideoData for the player: text fields, ids, images,
 * callback and request URLs. Nested video properties come from VideoPropertiesDataMapper and
 * skip-intro data from SkipIntroDataMapper. Every direct field is read through safe calls, so
 * missing details give null for those fields.
 */
package com.dravetec.microapp.video_player.mapping

import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ImageDto
import com.dravetec.microapp.video_player.model.VideoData

/**
 * castingPosters comes from the caller rather than from the content, and only its default image is
 * used.
 */
internal class VideoDataMapper(
    private val castingPosters: ImageDto? = null,
) : Mapper<ContentModel, VideoData>() {
    override fun fromDto(input: ContentModel): VideoData {
        val content = input.details
        // byline and showTitle both come from textFields.showTitle, and videoId is the metadata id
        // converted to a string. SkipIntroDataMapper receives the whole input because it reads
        // details itself.
        return VideoData(
            episodeNumber = content?.metadata?.episodeNumber,
            headline = content?.textFields?.header,
            title = content?.textFields?.title,
            subtitle = content?.textFields?.subtitle,
            tagline = content?.textFields?.subhead,
            byline = content?.textFields?.showTitle,
            contentLabel = content?.textFields?.badge?.badgeTitle,
            posterImageUrl = content?.castingImages?.default,
            caption = content?.textFields?.videoNickname,
            videoProperty = VideoPropertiesDataMapper().convertNullable(content),
            callbackUrl = content?.callback?.url,
            videoId = content?.metadata?.videoId?.toString(),
            cardLayout = content?.layout,
            skipIntro = SkipIntroDataMapper(content?.metadata).convertNullable(input),
            castingPosters = castingPosters?.default,
            description = content?.textFields?.description,
            showTitle = content?.textFields?.showTitle,
            seasonEpisodeNumber = content?.textFields?.seasonEpisodeNumber,
            nId = content?.nId,
            contentType = content?.contentType,
            image = content?.images?.default,
            playbackPermalink = content?.playbackPermalink,
            videoRequestUrl = content?.request?.endpoint,
        )
    }
}
