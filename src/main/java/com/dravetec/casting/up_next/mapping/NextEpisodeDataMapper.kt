/*
 * Turns a content page into the next episode to cast: it finds the first module that has a video,
 * then copies that module's details into video metadata, casting metadata and a playback url,
 * leaving null wherever a detail is absent.
 */
package com.dravetec.casting.up_next.mapping

import com.dravetec.casting.up_next.models.CastingMetadataSource
import com.dravetec.casting.up_next.models.NextEpisodeData
import com.dravetec.core.mapping.Mapper
import com.dravetec.libraries.content_compiler.data.models.ContentModel

/**
 * Reads the next episode from its content page: the first module, the page itself or one of its
 * descendants, that carries a video.
 */
class NextEpisodeDataMapper : Mapper<ContentModel, NextEpisodeData>() {
    override fun ContentModel.fromDto(): NextEpisodeData {
        // If nothing in the tree has a video id, the page's own details are used.
        val episode = withVideo(this) ?: this
        val details = episode.details
        // Each fallback takes its second source only when the first is null: a null title with a
        // text-field title of "Pilot" gives "Pilot"; an nId of "abc" becomes null through
        // toIntOrNull, while contentId can still fall back to "abc".
        return NextEpisodeData(
            metadata = NextEpisodeData.Metadata(
                videoId = details?.videoId,
                isLive = details?.metadata?.isLive,
                episodeNumber = details?.metadata?.episodeNumber,
                mvpdName = details?.preferredProvider,
                mediaId = details?.metadata?.contentId,
                userId = details?.metadata?.userId,
            ),
            metadataSource = CastingMetadataSource(
                nId = details?.nId?.toIntOrNull(),
                contentId = details?.navigation?.contentId ?: details?.nId,
                title = details?.title ?: details?.textFields?.title,
                resourceId = details?.network,
                seriesName = details?.textFields?.showTitle,
                seasonEpisode = details?.textFields?.seasonEpisodeNumber,
                imageUrl = details?.images?.default,
            ),
            videoUrl = details?.playbackPermalink ?: details?.navigation?.url,
        )
    }

    /**
     * Depth-first: a module is checked before its children, and children in list order, so the
     * first video found wins; null or empty children give null.
     */
    private fun withVideo(module: ContentModel): ContentModel? =
        if (module.details?.videoId != null) module else module.children?.firstNotNullOfOrNull { withVideo(it) }
}
