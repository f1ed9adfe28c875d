package com.dravetec.compose_layout_mobile.shared.mappings.squarecard

import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.compose_layout_mobile.shared.mappings.navigation.NavigationRouteMapper
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.presentation.card.squarecard.SquareCard
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

public class SquareCardMapper : Converter<CardModelBase, SquareCard> {
    override fun CardModelBase.convertItem(): SquareCard {
        val listInteractionMetadata = this.listInteractionMetadata
        val cardPosition = listInteractionMetadata?.cardPosition
        val cardModel = this.module.details
        // A null position, number or id still goes into the cache key as the text "null". For
        // example, position 3 with no number and id "a1" gives "3_null_a1".
        val number = cardModel?.number
        val id = cardModel?.id
        // Cache key built from card position, number and id
        val sourceStr = cardPosition.toString() + "_" + number + "_" +id

        // The remote placeholder URL wins when set; otherwise the vector placeholder is used, so
        // imageRef is never null.
        return SquareCard(
            imageSource = ImageSource.Url(cardModel?.image?.url.orEmpty()),
            imageRef = this.placeholderParams.remotePlaceholders.url?.let { ImageRef.Url(it) } ?:
            ImageRef.Vector(this.placeholderParams.imagePlaceholder),
            badgeText = cardModel?.text?.badge?.text?.uppercase(),
            title = cardModel?.text?.title,
            description = cardModel?.text?.description,
            contentDescription = cardModel?.tts?.speechText,
            cardMetadata = CardMetadata(
                navigationRoute = NavigationRouteMapper().mapItem(cardModel?.navigationRoute),
                analyticsMetadata = cardModel?.analyticsMetadata,
                listInteractionMetadata = listInteractionMetadata,
            ),
            cacheKey = sourceStr,
        )
    }
}
