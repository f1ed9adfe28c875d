/*
 * Flattens the remote text-field bundle into a TextDto. Most remote entries are wrappers, and only
 * their title string is kept. Badges and both subheading lists go through one BadgeMapper held by
 * the instance, so a single TextFieldsMapper reuses it for every badge field. A few entries are
 * read differently: titleImage gives its default value, and qrCode feeds two fields, its title and
 * its tts speech text.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.TextDto
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerTextFields

class TextFieldsMapper: Converter<ContentCompilerTextFields, TextDto> {

    val badgeMapper = BadgeMapper()

    override fun ContentCompilerTextFields.toModel(): TextDto {
        // Three target fields come from a source entry with another name: airingDate from
        // startDate, tvRating from tvContentRating and duration from runtime. Each safe call
        // leaves that field null when its source entry or wrapper is missing, so absent entries do
        // not throw here.
        return TextDto(
            title = title?.title,
            showTitle = showTitle?.title,
            titleImageDefault = titleImage?.default,
            subtitle = subtitle?.title,
            seasonEpisodeNumber = seasonEpisodeNumber?.title,
            episodeTitle = episodeTitle?.title,
            description = description?.title,
            videoNickname = videoNickname?.title,
            originalAirDate = originalAirDate?.title,
            airingTime = airingTime?.title,
            airingDate = startDate?.title,
            endDate = endDate?.title,
            airing = airing?.title,
            startTime = startTime?.title,
            endTime = endTime?.title,
            badge = badgeMapper.convertOrNull(badge),
            logicalCTA = logicalCTA?.title,
            header = header?.title,
            link = link?.title,
            qrCode = qrCode?.title,
            ttsQrCode = qrCode?.tts?.speechText,
            qrCodeHint = qrCodeHint?.title,
            flag = flag?.title,
            subhead = subhead?.title,
            tvRating = tvContentRating?.title,
            duration = runtime?.title,
            availabilityMessage = availabilityMessage?.title,
            genre = genre?.title,
            subheadings = badgeMapper.covertToList(subheadings),
            secondarySubheadings = badgeMapper.covertToList(secondarySubheadings),
            topLeftBadge = badgeMapper.convertOrNull(topLeftBadge),
            bottomLeftBadge = badgeMapper.convertOrNull(bottomLeftBadge),
            bottomRightBadge = badgeMapper.convertOrNull(bottomRightBadge),
            bottomDescription = bottomDescription?.title,
            minimizedPlayerTitle = minimizedPlayerTitle?.title,
            minimizedPlayerSubtitle = minimizedPlayerSubtitle?.title,
            legalInfo = legalInfo?.title,
            haveAccount = haveAccount?.title,
            watchNextTitle = watchNextTitle?.title,
            watchNextShowTitle = watchNextShowTitle?.title,
            watchNextEpisodeTitle = watchNextEpisodeTitle?.title,
        )
    }
}
