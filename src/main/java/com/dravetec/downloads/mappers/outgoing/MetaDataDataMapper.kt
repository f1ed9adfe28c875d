/*
 * Rebuilds the analytics metadata of a downloaded item from its stored row, producing the same
 * AnalyticsMetadataModel used elsewhere. Most fields are copied as they are, but the entity id is
 * also parsed into a number, genres are decoded from JSON text, and the Nielsen and Comscore
 * sub-objects are rebuilt from nested columns. Both sub-objects are always built, with null fields
 * when their columns are absent. PropertiesDataMapper calls it for each content item's metadata.
 */
package com.dravetec.downloads.mappers.outgoing

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.MetaDataEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class MetaDataDataMapper : Mapper<MetaDataEntity, AnalyticsMetadataModel>() {
    override fun MetaDataEntity.fromDto(): AnalyticsMetadataModel {
        // tno is the entity id parsed as an Int: "48213" gives 48213, while a non-numeric id or
        // one beyond Int range gives null instead of throwing.
        return AnalyticsMetadataModel(
            entityID = entityID,
            tno = entityID?.toIntOrNull(),
            videoUrl = videoUrl,
            videoParentTitle = videoParentTitle,
            episodeTitle = episodeTitle,
            episodeNumber = episodeNumber,
            seasonNumber = seasonNumber,
            showName = showName,
            videoTitle = videoTitle,
            contentType = contentType,
            // Genres are stored as a JSON array
            genres = genres?.let {
                // A stored value such as ["Drama","Comedy"] becomes a two-item list; a null
                // column, or text Gson reads as null, ends up as an empty list, and malformed JSON
                // makes Gson throw.
                Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
            } ?: emptyList(),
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
            isAdBlocked = isAdBlocked,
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
            nielsen = AnalyticsMetadataModel.Nielsen(
                mdapi = nielsen?.nielsenSummaryTypeCode,
                adLoadType = nielsen?.adLoadType,
                type = nielsen?.type
            ),
            comscore = AnalyticsMetadataModel.Comscore(comscore?.classificationType),
            isWatchlistButton = isWatchlistButton,
            typeOfContent = typeOfContent,
            watchlistAction = watchlistAction,
            seriesName = seriesName,
            seriesNid = seriesNid
        )
    }
}
