/*
 * Maps a card model to a CircleCard. The payload carries the converted navigation route, analytics
 * metadata and list position. The image comes from the module's default image URL, the placeholder
 * from placeholderParams, and the title serves as spoken text.
 */
package com.dravetec.compose_layout_mobile.shared.mappings.circlecard

import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.compose_layout_mobile.shared.mappings.navigation.NavigationRouteMapper
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.presentation.card.circlecard.CircleCard
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

class CircleCardMapper : Converter2<CardModelBase, CircleCard> {

    /**
     * A missing default image still gives a Url source through orEmpty. The remote placeholder
     * image is used when set, otherwise the local vector imagePlaceholder. A new
     * NavigationRouteMapper is created on each conversion.
     */
    override fun CardModelBase.convertItem() = CircleCard(
        key = cacheKey,
        payload = CardMetadata(
            navigationRouteModel = NavigationRouteMapper().convertIfNotNull(module.details?.navigation),
            analyticsMetadataModel = module.details?.metadata,
            listInteractionMetadata = listInteractionMetadata,
        ),
        networkImageModel = ImageSource.Url(value = module.details?.images?.default.orEmpty()),
        placeHolderModel = placeholderParams.remotePlaceholders.placeholderImage.let { placeholder ->
            placeholder?.let { ImageRef.Url(it) } ?: ImageRef.Vector(placeholderParams.imagePlaceholder)
        },
        ttsSpeechText = module.details?.textFields?.title,
    )
}
