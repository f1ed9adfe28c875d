/*
 * Maps a generic card model to a PosterCard, taking the poster image, analytics metadata and
 * navigation from the module details, and the key from the cache key. The placeholder uses the
 * remote placeholder image URL when one exists, and otherwise falls back to the local vector
 * placeholder id. Missing details give an empty poster URL and null speech text.
 */
package com.dravetec.compose_layout_mobile.shared.mappings.postercard

import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.compose_layout_mobile.shared.mappings.navigation.NavigationRouteMapper
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.presentation.card.postercard.PosterCard
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

internal class PosterCardMapper :
    Converter2<CardModelBase, PosterCard> {
    override fun CardModelBase.convertItem(): PosterCard {
        val details = module.details
        // A fresh NavigationRouteMapper is built for each card and is given details?.navigation,
        // which is null whenever details is missing.
        return PosterCard(
            key = this.cacheKey,
            cardMetadata =
                CardMetadata(
                    navigationRouteModel = NavigationRouteMapper().convertIfNotNull(details?.navigation),
                    analyticsMetadataModel = details?.metadata,
                    listInteractionMetadata = listInteractionMetadata,
                ),
            poster = ImageSource.Url(details?.images?.default.orEmpty()),
            placeHolderModel =
                this.placeholderParams.remotePlaceholders.placeholderImage?.let { url ->
                    ImageRef.Url(url)
                } ?: ImageRef.Vector(this.placeholderParams.imagePlaceholder),
            ttsSpeechText = details?.tts?.speechText,
        )
    }
}
