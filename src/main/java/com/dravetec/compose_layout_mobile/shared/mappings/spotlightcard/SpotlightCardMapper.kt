package com.dravetec.compose_layout_mobile.shared.mappings.spotlightcard

import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.compose_layout_mobile.shared.mappings.navigation.NavigationRouteMapper
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.presentation.card.spotlightcard.SpotlightCard
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

/**
 * Maps a card model to a spotlight card, keeping the model's own cacheKey unchanged.
 */
public class SpotlightCardMapper : Converter<CardModelBase, SpotlightCard> {
    override fun CardModelBase.convertItem(): SpotlightCard {
        val cacheKey = this.cacheKey
        val cardModel = this.module.details
        val cardImageModel = cardModel?.image
        // A missing image URL becomes an empty URL string rather than null. The badge text is
        // uppercased, and the route, analytics and list interaction data are bundled into the card
        // payload.
        return SpotlightCard(
            imageSource = ImageSource.Url(cardImageModel?.url.orEmpty()),
            badgeText = cardModel?.text?.badge?.text?.uppercase(),
            title = cardModel?.text?.title,
            description = cardModel?.text?.description,
            contentDesc = cardModel?.tts?.speechText,
            cardPayload = CardMetadata(
                navigationRoute = NavigationRouteMapper().mapItem(cardModel?.navigationRoute),
                analyticsMetadata = cardModel?.analyticsMetadata,
                listInteractionMetadata = this.listInteractionMetadata,
            ),
            cacheKey = cacheKey
        )
    }
}
