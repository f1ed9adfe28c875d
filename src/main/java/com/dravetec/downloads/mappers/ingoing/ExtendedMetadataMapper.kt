package com.dravetec.downloads.mappers.ingoing

import com.dravetec.core.mapping.Mapper
import com.dravetec.downloads.db.entities.BadgeEntity
import com.dravetec.downloads.db.entities.TextEntity
import com.dravetec.libraries.content_compiler.data.models.BadgeModel2
import com.dravetec.libraries.content_compiler.data.models.TextDto

/**
 * Copies the text fields unchanged. badgeTagline, bottomRightBadge, bottomLeftBadge and
 * topRightBadge are converted through ArtworkMapper.
 */
class ExtendedMetadataMapper : Mapper<TextDto, TextEntity>() {

    override fun TextDto.fromDto(): TextEntity {
        // A single ArtworkMapper instance is shared by all four badge conversions in this call.
        val artworkMapper: Mapper<BadgeModel2, BadgeEntity> = ArtworkMapper()
        return TextEntity(
            airDate = airDate,
            airMessage = airMessage,
            byline = byline,
            contentRating = contentRating,
            daysRemaining = daysRemaining,
            duration = duration,
            expirationMessage = expirationMessage,
            expirationTime = expirationTime,
            episodeMessage = episodeMessage,
            episodeNumber = episodeNumber,
            fallbackTitle = fallbackTitle,
            fallbackUrl = fallbackUrl,
            contentFlag = contentFlag,
            tagline = tagline,
            badgeTagline = artworkMapper.convertNullable(badgeTagline),
            episodeTitle = episodeTitle,
            attribution = attribution,
            availability = availability,
            confirmText = confirmText,
            cta = cta,
            disclosuresText = disclosuresText,
            collectionNickname = collectionNickname,
            contentTitle = contentTitle,
            topLeftBadge = topLeftBadge,
            bottomRightBadge = artworkMapper.convertNullable(bottomRightBadge),
            bottomLeftBadge = artworkMapper.convertNullable(bottomLeftBadge),
            topRightBadge = artworkMapper.convertNullable(topRightBadge),
            secondaryText = secondaryText
        )
    }

}
