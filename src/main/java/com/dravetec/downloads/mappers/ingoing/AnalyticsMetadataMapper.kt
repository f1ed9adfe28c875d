package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.MetaDataEntity
import com.google.gson.Gson

/**
 * Flattens analytics metadata so it can be stored with the downloaded item; most fields are copied
 * as they are.
 */
class AnalyticsMetadataMapper : Mapper<AnalyticsMetadataModel, MetaDataEntity>() {

    override fun AnalyticsMetadataModel.fromDto(): MetaDataEntity {
        // The Comscore and Nielsen holders are always created, with null fields when the source
        // object is null, so the entity never holds them as null. metadata is stored as a JSON
        // string, and Gson writes a null metadata as the text "null", so metadataJson is never
        // null.
        return MetaDataEntity(
            episodeNumber = episodeNumber,
            videoId = videoId,
            url = url,
            pageType = pageType,
            seasonNumber = seasonNumber,
            duration = duration,
            clickthroughUrl = clickthroughUrl,
            authPlaybackStart = authPlaybackStart,
            channel = channel,
            elementType = elementType,
            action = action,
            listTitle = listTitle,
            componentName = componentName,
            listMode = listMode,
            row = row,
            navigationTitle = navigationTitle,
            comscoreTier = comscoreTier,
            premiereDate = premiereDate,
            contentType = contentType,
            label = label,
            isFullVideo = isFullVideo,
            isLive = isLive,
            isPlayback = isPlayback,
            isNavigation = isNavigation,
            isRelatedToShow = isRelatedToShow,
            priority = priority,
            genreId = genreId,
            playbackStartedAt = playbackStartedAt,
            playbackEndedAt = playbackEndedAt,
            authPlaybackEnd = authPlaybackEnd,
            unauthPlaybackStart = unauthPlaybackStart,
            lastWatched = lastWatched,
            comscore = MetaDataEntity.Comscore(
                episodeName = comscore?.episodeName
            ),
            nielsen = MetaDataEntity.Nielsen(
                grandParentTitle = nielsen?.grandParentTitle,
                parentTitle = nielsen?.parentTitle,
                title = nielsen?.title
            ),
            metadataJson = Gson().toJson(metadata),
            isWatchlistButton = isWatchlistButton,
            unauthPlaybackEnd = unauthPlaybackEnd,
            typeOfContent = typeOfContent,
            showName = showName,
            sortOrder = sortOrder
        )
    }
}
