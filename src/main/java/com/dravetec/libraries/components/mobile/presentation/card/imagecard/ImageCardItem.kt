/*
 * Describes an image card as a MobileComponent of type IMAGE_CARD and draws it through ImageCard.
 * ComposeSelf gives drawMobileComposable three variants that differ only in the CardDimensions
 * passed to ImageCard. Image, placeholder, spoken text and click event stay the same in each
 * variant.
 */
package com.dravetec.libraries.components.mobile.presentation.card.imagecard

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.base.util.drawMobileComposable
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

data class ImageCardItem(
    val image: ImageSource?,
    val placeHolderModel: ImageRef,
    val ttsSpeechText: String?,
    override val key: String,
    override val payload: CardMetadata?,
) : MobileComponent(CardType.IMAGE_CARD, key) {

    /**
     * Each lambda captures this item and the same onEvent, so only the card's width and height
     * change between the mobile, tablet landscape and tablet portrait variants.
     */
    @Composable
    override fun ComposeSelf(onEvent: (PresentationState) -> Unit) = drawMobileComposable(
        mobileComposable = { ImageCard(item = this, dimensions = ImageCardCompactStyle, onEvent = onEvent) },
        tabletLandscapeComposable = { ImageCard(item = this, dimensions = ImageCardLargeStyle, onEvent = onEvent) },
        tabletPortraitComposable = { ImageCard(item = this, dimensions = ImageCardDefaultStyle, onEvent = onEvent) },
    )

    /**
     * Replaces the generated data-class toString and prints payload under the label cardMetadata.
     */
    override fun toString(): String =
        "AMCNImageCard(image=$image, placeHolderModel=$placeHolderModel, ttsSpeechText=$ttsSpeechText, key=$key, cardMetadata=$payload)"
}
