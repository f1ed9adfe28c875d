/*
 * Copies the content compiler's metadata into the core analytics model field by field and hands
 * the nested Nielsen block to NielsenMapper.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerMetadata

/**
 * Internal, so it is usable only within this module.
 */
internal class AnalyticsMetadataMapper : Converter<ContentCompilerMetadata, AnalyticsMetadataModel> {
    override fun convertItem(item: ContentCompilerMetadata): AnalyticsMetadataModel {
        // Every field keeps its source name except isAdBlocked, which is filled from isPlayback. A
        // new NielsenMapper is made on each conversion, and its convertOrNull receives
        // item.nielsen as it is.
        return AnalyticsMetadataModel(
            nid = item.nid,
            title = item.title,
            contentType = item.contentType,
            showTitle = item.showTitle,
            seasonNumber = item.seasonNumber,
            episodeNumber = item.episodeNumber,
            genres = item.genres,
            nielsen = NielsenMapper().convertOrNull(item.nielsen),
            tno = item.tno,
            videoId = item.videoId,
            isLive = item.isLive,
            availabilityBegin = item.availabilityBegin,
            availabilityEnd = item.availabilityEnd,
            freeAvailabilityBegin = item.freeAvailabilityBegin,
            freeAvailabilityEnd = item.freeAvailabilityEnd,
            clickAction = item.clickAction,
            isWatchlistButton = item.isWatchlistButton,
            isAdBlocked = item.isPlayback,
            showProgress = item.showProgress,
            adobePass = item.adobePass,
            assetId = item.assetId,
        )
    }
}
