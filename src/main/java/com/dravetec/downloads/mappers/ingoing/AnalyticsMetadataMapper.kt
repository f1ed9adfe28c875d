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
        // object is null, so the entity never holds them as null. genres is stored as a JSON
        // string, and Gson writes a null list as the text "null".
        return MetaDataEntity(
            // The metadata's id (its metadata_id column) is the title's number, which the player keys its bookmark by.
            entityID = tno?.toString(),
            videoUrl = videoUrl,
            videoParentTitle = videoParentTitle,
            episodeTitle = episodeTitle,
            episodeNumber = episodeNumber,
            seasonNumber = seasonNumber,
            showName = showName,
            videoTitle = videoTitle,
            contentType = contentType,
            genres = Gson().toJson(genres),
            elementType = elementType,
            clickAction = clickAction,
            clickLabel = clickLabel,
            clickEndpoint = clickEndpoint,
            clickText = clickText,
            navigationMode = navigationMode,
            navigationName = navigationName,
            navigationPosition = navigationPosition,
            navigationTitle = navigationTitle,
            pageType = pageType,
            componentName = componentName,
            isPlayback = isPlayback,
            isNavigation = isNavigation,
            videoChannel = videoChannel,
            isLive = isLive,
            isFullEpisode = isFullEpisode,
            isRelatedToShow = isRelatedToShow,
            videoDuration = videoDuration,
            authPlaybackEnd = authPlaybackEnd,
            authPlaybackStart = authPlaybackStart,
            unauthPlaybackEnd = unauthPlaybackEnd,
            unauthPlaybackStart = unauthPlaybackStart,
            premiereDate = premiereDate,
            nielsen = MetaDataEntity.Nielsen(
                nielsenSummaryTypeCode = nielsen?.mdapi,
                adLoadType = nielsen?.adLoadType,
                type = nielsen?.type
            ),
            comscore = MetaDataEntity.Comscore(
                classificationType = comscore?.classificationType
            ),
            isWatchlistButton = isWatchlistButton,
            typeOfContent = typeOfContent,
            watchlistAction = watchlistAction,
            seriesName = seriesName,
            seriesNid = seriesNid
        )
    }
}
