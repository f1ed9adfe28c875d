package com.dravetec.downloads.mappers.outgoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.PropertiesEntity
import com.dravetec.downloads.db.entities.TextEntity
import com.dravetec.downloads.utils.DownloadExpiry
import com.dravetec.libraries.content_compiler.data.models.TextDto

/**
 * Maps stored text fields. It needs the whole properties entity, plus the download's drm flag and
 * expiry, because the availability text depends on them.
 */
class ProgramDataMapper(
    private val properties : PropertiesEntity,
    private val drmEnabled: Boolean,
    private val expiryTime: Long?
) : Mapper<TextEntity, TextDto>() {
    override fun TextEntity.fromDto(): TextDto {
        // The bottom-left and bottom-right badges become leftBadge and rightBadge. The positional
        // nulls depend on argument order, as in the properties mapper.
        return TextDto(
            textTitle = textTitle,
            showTitle = showTitle,
            null,
            episodeTitle = episodeTitle,
            subtitle = subtitle,
            seasonEpisodeNumber = seasonEpisodeNumber,
            description = description,
            videoNickname = videoNickname,
            originalAirDate = originalAirDate,
            airingTime = airingTime,
            startDate = startDate,
            endDate = endDate,
            airing = airing,
            startTime = startTime,
            endTime = endTime,
            badge = ImageDataMapper().convertNullable(badge),
            logicalCta = logicalCta,
            header = header,
            link = link,
            null,
            null,
            null,
            flag = flag,
            subhead = subhead,
            tvContentRating = tvContentRating,
            runtime = runtime,
            expiredAt = DownloadExpiry.getAvailabilityText(properties, drmEnabled, expiryTime),
            genre = genre,
            null,
            null,
            topLeftBadge = ImageDataMapper().convertNullable(topLeftBadge),
            leftBadge = ImageDataMapper().convertNullable(bottomLeftBadge),
            rightBadge =  ImageDataMapper().convertNullable(bottomRightBadge),
            bottomDescription = bottomDescription,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }
}
