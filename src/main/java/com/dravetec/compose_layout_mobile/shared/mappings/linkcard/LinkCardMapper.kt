/*
 * Builds a LinkCard from a CardModelBase, taking the link text, speech text, navigation and
 * analytics metadata from the module's details. The cache key passes through unchanged as the card
 * key.
 */
package com.dravetec.compose_layout_mobile.shared.mappings.linkcard

import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.compose_layout_mobile.shared.mappings.navigation.NavigationRouteMapper
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.presentation.card.linkcard.LinkCard

/**
 * Mapper that converts a CardModelBase to a LinkCard.
 */
class LinkCardMapper : Converter2<CardModelBase, LinkCard> {

    /**
     * Converts the given card model to a [LinkCard].
     *
     * @receiver The input card model.
     * @return The resulting [LinkCard].
     */
    override fun CardModelBase.convertItem(): LinkCard {
        val cardData = module.details

        val cacheKey = this.cacheKey
        val ttsSpeechText = cardData?.tts?.speechText
        // No default is applied, so the link text stays null when the details or text fields are
        // missing.
        val linkText = cardData?.textFields?.link

        val navigationRouteModel = NavigationRouteMapper().convertIfNotNull(cardData?.navigation)
        val analyticsMetadataModel = cardData?.metadata
        // The payload has the same shape as the image card's: the route, the analytics metadata
        // and the grid position.
        val cardMetadata = CardMetadata(navigationRouteModel, analyticsMetadataModel, listInteractionMetadata)

        return LinkCard(
            key = cacheKey,
            cardMetadata = cardMetadata,
            linkText = linkText,
            ttsSpeechText = ttsSpeechText
        )
    }
}
