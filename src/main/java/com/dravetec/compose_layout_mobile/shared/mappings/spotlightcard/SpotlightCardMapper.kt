/*
 * Builds a SpotlightCard from a CardModelBase by reading optional fields off its module details,
 * so any missing text, TTS or navigation value passes through as null. The card reuses the base
 * model's cacheKey as its key. It carries the navigation route, the analytics metadata and the
 * list interaction metadata together in a CardMetadata payload.
 */
package com.dravetec.compose_layout_mobile.shared.mappings.spotlightcard

import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.compose_layout_mobile.shared.mappings.navigation.NavigationRouteMapper
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.presentation.card.spotlightcard.SpotlightCard
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

public class SpotlightCardMapper : Converter2<CardModelBase, SpotlightCard> {
    override fun CardModelBase.convertItem(): SpotlightCard {
        val cacheKey = this.cacheKey
        val cardModel = this.module.details
        val cardImageModel = cardModel?.images
        // A missing default image becomes an empty URL string rather than null. The badge text is
        // uppercased only when a badge title exists; otherwise it stays null.
        return SpotlightCard(
            image = ImageSource.Url(cardImageModel?.default.orEmpty()),
            badgeText = cardModel?.textFields?.badge?.badgeTitle?.uppercase(),
            title = cardModel?.textFields?.title,
            description = cardModel?.textFields?.description,
            ttsSpeechText = cardModel?.tts?.speechText,
            cardMetadata = CardMetadata(
                navigationRouteModel = NavigationRouteMapper().convertIfNotNull(cardModel?.navigation),
                analyticsMetadataModel = cardModel?.metadata,
                listInteractionMetadata = this.listInteractionMetadata,
            ),
            key = cacheKey
        )
    }
}
