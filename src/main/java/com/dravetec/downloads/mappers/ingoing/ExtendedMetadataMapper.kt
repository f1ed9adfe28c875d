/*
 * Converts a TextDto into the TextEntity that holds a card's text and badges, and MediaItemMapper
 * runs it on a content item's textFields.
 */
package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.BadgeEntity
import com.dravetec.downloads.db.entities.TextEntity
import com.dravetec.libraries.content_compiler.data.models.BadgeModel2
import com.dravetec.libraries.content_compiler.data.models.TextDto

/**
 * Copies the text fields unchanged. badge, topLeftBadge, bottomLeftBadge and bottomRightBadge
 * are converted through ArtworkMapper.
 */
class ExtendedMetadataMapper : Mapper<TextDto, TextEntity>() {

    override fun TextDto.fromDto(): TextEntity {
        // A new ArtworkMapper is built on each call and reused for the four badge fields below, so
        // one mapper serves a whole TextDto.
        val artworkMapper: Mapper<BadgeModel2, BadgeEntity> = ArtworkMapper()
        // Some fields change names on the way: title becomes textTitle, airingDate becomes
        // startDate, tvRating becomes tvContentRating and duration becomes runtime, while endDate,
        // airing, startTime and endTime keep theirs.
        return TextEntity(
            textTitle = title,
            showTitle = showTitle,
            subtitle = subtitle,
            seasonEpisodeNumber = seasonEpisodeNumber,
            episodeTitle = episodeTitle,
            description = description,
            videoNickname = videoNickname,
            originalAirDate = originalAirDate,
            airingTime = airingTime,
            startDate = airingDate,
            endDate = endDate,
            airing = airing,
            startTime = startTime,
            endTime = endTime,
            badge = artworkMapper.convertNullable(badge),
            logicalCTA = logicalCTA,
            header = header,
            link = link,
            flag = flag,
            subhead = subhead,
            tvContentRating = tvRating,
            runtime = duration,
            availabilityMessage = availabilityMessage,
            genre = genre,
            topLeftBadge = artworkMapper.convertNullable(topLeftBadge),
            bottomLeftBadge = artworkMapper.convertNullable(bottomLeftBadge),
            bottomRightBadge = artworkMapper.convertNullable(bottomRightBadge),
            bottomDescription = bottomDescription
        )
    }

}
