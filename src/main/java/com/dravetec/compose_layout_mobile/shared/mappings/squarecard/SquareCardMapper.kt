/*
 * Maps a CardModelBase to a SquareCard in much the same way as the spotlight mapping, but it
 * derives its own key and adds a placeholder image. Text, image and TTS fields come from the
 * module details. The same list interaction metadata feeds both the key and the CardMetadata
 * payload, so a card's key reflects its position in the list.
 */
package com.dravetec.compose_layout_mobile.shared.mappings.squarecard

import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.compose_layout_mobile.shared.mappings.navigation.NavigationRouteMapper
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.presentation.card.squarecard.SquareCard
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

public class SquareCardMapper : Converter2<CardModelBase, SquareCard> {
    override fun CardModelBase.convertItem(): SquareCard {
        val listInteractionMetadata = this.listInteractionMetadata
        val cardPosition = listInteractionMetadata?.cardPosition
        val cardModel = this.module.details
        val number = cardModel?.metadata?.contentIndex
        val id = cardModel?.nId
        // Cache key built from card position, number and id
        val sourceStr = cardPosition.toString() + "_" + number + "_" +id

        // The placeholder uses the remote placeholder image URL when one is set. Otherwise it
        // falls back to the vector image placeholder from the same placeholder params.
        return SquareCard(
            image = ImageSource.Url(cardModel?.images?.default.orEmpty()),
            placeHolderModel = this.placeholderParams.remotePlaceholders.placeholderImage?.let { ImageRef.Url(it) } ?:
            ImageRef.Vector(this.placeholderParams.imagePlaceholder),
            badgeText = cardModel?.textFields?.badge?.badgeTitle?.uppercase(),
            title = cardModel?.textFields?.title,
            description = cardModel?.textFields?.description,
            contentDescription = cardModel?.tts?.speechText,
            payload = CardMetadata(
                navigationRouteModel = NavigationRouteMapper().convertIfNotNull(cardModel?.navigation),
                analyticsMetadataModel = cardModel?.metadata,
                listInteractionMetadata = listInteractionMetadata,
            ),
            key = sourceStr,
        )
    }
}
