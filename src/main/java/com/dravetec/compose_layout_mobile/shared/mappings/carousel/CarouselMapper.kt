/*
 * Builds a carousel from a content model. The optional icon key is resolved to a resource through
 * the icon registry. Each child is wrapped in a CardModelBase carrying its list position and
 * converted by the mapper registered for the card type; results that come back null are dropped.
 */
package com.dravetec.compose_layout_mobile.shared.mappings.carousel

import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.payload.ListInteractionMetadata
import com.dravetec.libraries.base.presentation.model.placeholder.PlaceholderParams
import com.dravetec.libraries.components.mobile.presentation.carousel.AMCNCarousel
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.shared.presentation.icon.IconRegistry
import com.dravetec.libraries.components.shared.presentation.icon.model.IconModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel

class CarouselMapper(
    private val mappers: Map<String, Converter2<CardModelBase, MobileComponent>>,
    private val placeholderParams: PlaceholderParams,
    private val iconManager: IconRegistry,
) : Converter2<ContentModel, AMCNCarousel> {

    /**
     * icon is null when details or its iconKey is missing.
     */
    override fun ContentModel.convertItem() = AMCNCarousel(
        icon = details?.iconKey?.let { iconManager.getResourceId(it) }?.let { resId -> IconModel(resId) },
        components = buildList {
            // The label is needed because inside buildList this is the list being built, not the
            // content model.
            val cards = this@convertItem.children
            // Only the first child's cardType picks the mapper for all children. A missing type or
            // one with no registered mapper leaves components empty, as do null or empty children.
            val type = cards?.firstOrNull()?.details?.cardType
            // cardPosition is the index among children, not among added cards: with children a, b,
            // c where b converts to null, the carousel holds a at position 0 and c at position 2.
            cards?.forEachIndexed { index, item ->
                mappers[type]?.convert(
                    CardModelBase(
                        module = item,
                        placeholderParams = placeholderParams,
                        listInteractionMetadata = ListInteractionMetadata(
                            cardPosition = index,
                        ),
                    ),
                )?.let { add(it) }
            }
        },
    )
}
