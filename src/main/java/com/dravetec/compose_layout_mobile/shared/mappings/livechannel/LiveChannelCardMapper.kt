/*
 * Builds a LiveChannelCard from a live channel model, taking most fields from the current program
 * and falling back to the module details for the image. The live badge text comes from the
 * optional resources and is empty when resources is null. Start and end dates arrive as seconds
 * and become milliseconds, and airing time text appears only when both formatted dates are
 * non-blank. A fresh NavigationRouteMapper is built for each conversion and is given
 * details?.navigation, which is null whenever details is missing.
 */
package com.dravetec.compose_layout_mobile.shared.mappings.livechannel

import com.dravetec.compose_layout.model.LiveChannelCardModel
import com.dravetec.compose_layout_mobile.shared.mappings.navigation.NavigationRouteMapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.presentation.card.livechannel.LiveChannelCard
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource
import java.util.concurrent.TimeUnit

internal class LiveChannelCardMapper(
    private val resources: AmcnResources?,
) : Converter2<LiveChannelCardModel, LiveChannelCard> {
    override fun LiveChannelCardModel.convertItem(): LiveChannelCard {
        val program = this.program
        val details = module.details
        // "<season/episode>: <title>", separator only when both parts are present
        val time =
            buildString {
                append(program?.programSNumberENumber ?: "")
                if (!program?.programSNumberENumber.isNullOrEmpty() && !program?.programTitle.isNullOrEmpty()) {
                    append(": ")
                }
                append(program?.programTitle ?: "")
            }

        // description always receives the built string, so it is empty rather than null when
        // program is missing, while title and airingTimeText can be null. A startDate of 90 gives
        // a startTime of 90000 ms.
        return LiveChannelCard(
            key = this.cacheKey,
            cardMetadata =
                CardMetadata(
                    navigationRouteModel = NavigationRouteMapper().convertIfNotNull(details?.navigation),
                    analyticsMetadataModel = details?.metadata,
                    listInteractionMetadata = listInteractionMetadata,
                ),
            image = ImageSource.Url(program?.posterUrl ?: details?.images?.default ?: ""),
            liveBadgeText = resources?.getTitleM15("live") ?: "",
            networkLogo = ImageSource.Url(details?.networkLogo?.default ?: ""),
            airingTimeText = if (program?.formattedStartDate.isNullOrBlank().not() && program?.formattedEndDate.isNullOrBlank().not()) "${program?.formattedStartDate} - ${program?.formattedEndDate}" else null,
            startTime = program?.startDate?.let { TimeUnit.SECONDS.toMillis(it.toLong()) },
            endTime = program?.endDate?.let { TimeUnit.SECONDS.toMillis(it.toLong()) },
            title = program?.programShowTitle ?: program?.programTitle,
            description = time,
            ttsSpeechText = program?.ttsSpeechText,
        )
    }
}
