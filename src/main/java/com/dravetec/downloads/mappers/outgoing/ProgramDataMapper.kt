/*
 * Builds the display text block of a downloaded item from its stored text row, working out the
 * availability line from the parent properties, expired flag and expiry time given at
 * construction. PropertiesDataMapper creates one per content item, and each of the four badges
 * goes through its own ImageDataMapper.
 */
package com.dravetec.downloads.mappers.outgoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.PropertiesEntity
import com.dravetec.downloads.db.entities.TextEntity
import com.dravetec.downloads.utils.DownloadExpiry
import com.dravetec.libraries.content_compiler.data.models.TextDto

/**
 * properties is the parent row this text belongs to and is used only by getAvailabilityText;
 * drmEnabled carries the flag that DownloadDataMapper reads from the asset's expired column.
 */
class ProgramDataMapper(
    private val properties : PropertiesEntity,
    private val drmEnabled: Boolean,
    private val expiryTime: Long?
) : Mapper<TextEntity, TextDto>() {
    /**
     * Several columns are renamed on the way: startDate feeds airingDate, tvContentRating feeds
     * tvRating and runtime feeds duration, while titleImageDefault is always null.
     */
    override fun TextEntity.fromDto(): TextDto {
        // The availability message is rebuilt from the download's expiry.
        return TextDto(
            title = textTitle,
            showTitle = showTitle,
            titleImageDefault = null,
            subtitle = subtitle,
            seasonEpisodeNumber = seasonEpisodeNumber,
            episodeTitle = episodeTitle,
            description = description,
            videoNickname = videoNickname,
            originalAirDate = originalAirDate,
            airingTime = airingTime,
            airingDate = startDate,
            endDate = endDate,
            airing = airing,
            startTime = startTime,
            endTime = endTime,
            badge = ImageDataMapper().convertNullable(badge),
            logicalCTA = logicalCTA,
            header = header,
            link = link,
            flag = flag,
            subhead = subhead,
            tvRating = tvContentRating,
            duration = runtime,
            availabilityMessage = DownloadExpiry.getAvailabilityText(properties, drmEnabled, expiryTime),
            genre = genre,
            topLeftBadge = ImageDataMapper().convertNullable(topLeftBadge),
            bottomLeftBadge = ImageDataMapper().convertNullable(bottomLeftBadge),
            bottomRightBadge = ImageDataMapper().convertNullable(bottomRightBadge),
            bottomDescription = bottomDescription
        )
    }
}
