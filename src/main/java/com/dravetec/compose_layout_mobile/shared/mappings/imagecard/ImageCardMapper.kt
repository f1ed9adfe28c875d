/*
 * Builds an ImageCardItem from a CardModelBase by reading the module's details for the image URL,
 * speech text, navigation and analytics metadata. It then picks a placeholder and bundles the
 * route, analytics and list position into one CardMetadata payload.
 */
package com.dravetec.compose_layout_mobile.shared.mappings.imagecard

import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.compose_layout_mobile.shared.mappings.navigation.NavigationRouteMapper
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.presentation.card.imagecard.ImageCardItem
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

/**
 * Mapper that converts a CardModelBase to an ImageCardItem.
 */
class ImageCardMapper : Converter2<CardModelBase, ImageCardItem> {

    /**
     * Converts the given card model to an [ImageCardItem].
     *
     * @receiver The input card model.
     * @return The resulting [ImageCardItem].
     */
    override fun CardModelBase.convertItem(): ImageCardItem {
        val cardData = module.details

        val cacheKey = this.cacheKey
        // A missing image URL falls back to an empty string, so an ImageSource.Url is built even
        // when the details are null.
        val imageUrl = cardData?.images?.default ?: ""
        val imageSource = ImageSource.Url(imageUrl)

        val placeholderParams = this.placeholderParams
        // A remote placeholder URL takes precedence when present. Otherwise the local vector
        // placeholder is used.
        val placeHolderModel = placeholderParams.remotePlaceholders.placeholderImage?.let {
            ImageRef.Url(it)
        } ?: ImageRef.Vector(placeholderParams.imagePlaceholder)

        val ttsSpeechText = cardData?.tts?.speechText

        val navigationRouteModel = NavigationRouteMapper().convertIfNotNull(cardData?.navigation)
        val analyticsMetadataModel = cardData?.metadata
        // The list interaction metadata holds the child index and column count that GridMapper
        // sets when it builds each CardModelBase.
        val cardMetadata = CardMetadata(navigationRouteModel, analyticsMetadataModel, listInteractionMetadata)

        return ImageCardItem(
            image = imageSource,
            placeHolderModel = placeHolderModel,
            ttsSpeechText = ttsSpeechText,
            key = cacheKey,
            payload = cardMetadata
        )
    }
}
