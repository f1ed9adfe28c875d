package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.PropertiesEntity
import com.dravetec.libraries.content_compiler.data.models.ContentDetailsModel
import com.google.gson.Gson

/**
 * Builds the stored properties of a content item and delegates each nested model to its own
 * mapper. Each call creates a fresh set of nested mapper instances.
 */
class MediaItemMapper : Mapper<ContentDetailsModel, PropertiesEntity>() {
    
    override fun ContentDetailsModel.fromDto(): PropertiesEntity {
        // Only the url of wideImage and posterImage is kept, and it is null when the image itself
        // is null. metadata is stored as JSON text through Gson, which writes a null metadata as
        // "null" rather than leaving the field null.
        return PropertiesEntity(
            nid = nid,
            format = format,
            order = order,
            title = title,
            type = type,
            byline = byline,
            onNowChyron = ExtendedMetadataMapper().convertNullable(onNowChyron),
            airingTime = airingTime,
            teaserUrl = teaserUrl,
            images = ProgramMapper().convertNullable(images),
            headlines = TitleMapper().convertNullable(headlines),
            subtitle = subtitle,
            seasonEpisode = seasonEpisode,
            columns = TrackMapper().convertNullable(columns),
            episode = episode,
            genreId = genreId,
            expirationDate = expirationDate,
            hidePromo = contentId,
            listTitle = listTitle,
            listMode = listMode,
            hasDivider = hasDivider,
            isDownloadable = isDownloadable,
            actions = SubtitleMapper().convertNullable(actions),
            tunerModeEnabled = tunerModeEnabled,
            metadata = Gson().toJson(metadata),
            tuningHistoryLabel = tuningHistoryLabel,
            tuningHistoryId = tuningHistoryId,
            analyticsMetadata = AnalyticsMetadataMapper().convertNullable(analyticsMetadata),
            cardSize = ImagesMapper().convertNullable(cardSize),
            cardTypeForMap = cardType,
            isFullScreenMode = isFullScreenMode,
            isLive = isLive,
            mode = mode,
            showNid = showNid,
            advertisingEnabled = advertisingEnabled,
            onNowNickName = onNowNickName,
            introEnd = introEnd,
            introStart = introStart,
            wideImage = wideImage?.url,
            posterImage = posterImage?.url,
            iconButtonMinImagePath = iconButtonMinImagePath,
            howToImageUrl = howToImageUrl,
        )
    }
}
