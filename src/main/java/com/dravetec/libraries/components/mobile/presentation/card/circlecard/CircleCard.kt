/*
 * Renders a card as a circular, cropped network image that reports clicks as a card event.
 * CircleCard holds the image source, placeholder, payload and spoken text, and its ComposeSelf
 * hands drawMobileComposable one layout per device form. Each layout calls the private Content
 * with a CircleCardSpacing style: mobile gets CompactCircleCardStyle and both tablet orientations
 * get LargeCircleCardStyle. Content takes the image size from topSpacing and the border width from
 * startSpacing. Equality, hashing and toString cover all five constructor properties.
 */
package com.dravetec.libraries.components.mobile.presentation.card.circlecard

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.base.util.drawMobileComposable
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.shared.presentation.images.AsyncImage
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

/**
 * CircleCard is a UI component that displays a circular network image.
 *
 * @property key A unique identifier for this card.
 * @property payload Metadata attached to this card.
 * @property networkImageModel The image source to be loaded from the network.
 * @property placeHolderModel The placeholder image to show while the network image loads.
 * @property ttsSpeechText Text used as the content description of the card.
 */

class CircleCard (
    override val key: String,
    override val payload: CardMetadata?,
    val networkImageModel: ImageSource,
    val placeHolderModel: ImageRef,
    val ttsSpeechText: String?,
) : MobileComponent(
    CardType.CIRCLE_CARD,
    key
) {

    /**
     * Builds the same Content for each form factor and changes only the spacing style, so size and
     * border width are the only things that differ between phone and tablet.
     */
    @Suppress("ComplexMethod")
    @Composable
    override fun ComposeSelf(
        onEvent: (PresentationState) -> Unit
    ) {
        drawMobileComposable(
            mobileComposable = {
                Content(
                    circleCard = this,
                    spacing = CompactCircleCardStyle,
                    onEvent = onEvent
                )
            },
            tabletLandscapeComposable = {
                Content(
                    circleCard = this,
                    spacing = LargeCircleCardStyle,
                    onEvent = onEvent
                )
            },
            tabletPortraitComposable = {
                Content(
                    circleCard = this,
                    spacing = LargeCircleCardStyle,
                    onEvent = onEvent
                )
            }
        )
    }

    /**
     * Two cards are equal only when all five properties match; nullable payload and ttsSpeechText
     * compare equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CircleCard) return false
        if (key != other.key) return false
        if (payload != other.payload) return false
        if (networkImageModel != other.networkImageModel) return false
        if (placeHolderModel != other.placeHolderModel) return false
        return ttsSpeechText == other.ttsSpeechText
    }

    /**
     * Combines the same five properties as equals in the usual 31-multiplier chain, so equal cards
     * get equal hashes; a null payload or ttsSpeechText adds 0, e.g. a null payload makes the
     * second step 31 * key.hashCode().
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (payload?.hashCode() ?: 0)
        result = 31 * result + networkImageModel.hashCode()
        result = 31 * result + placeHolderModel.hashCode()
        result = 31 * result + (ttsSpeechText?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the payload under the label cardMetadata rather than its property name.
     */
    override fun toString() =
        "CircleCard(" +
            "key=$key, " +
            "cardMetadata=$payload, " +
            "networkImageModel=$networkImageModel, " +
            "placeHolderModel=$placeHolderModel, " +
            "ttsSpeechText=$ttsSpeechText" +
            ")"
}

/**
 * Internal layout builder for a [CircleCard] UI component.
 *
 * This composable renders a circular image (such as a profile picture or logo)
 * with configurable size, border width and click callback support.
 */
@SuppressLint("ResourceAsColor")
@Composable
private fun Content(
    circleCard: CircleCard,
    spacing: CircleCardSpacing,
    onEvent: ((PresentationState) -> Unit)? = null
) {
    val circleCardImage = circleCard.networkImageModel
    val circlePlaceHolder = circleCard.placeHolderModel
    val cardSurfaceColor = MaterialTheme.colorScheme.surface
    // Draws the border in the theme outline color at 60% opacity.
    val borderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.6f)

    // Shows circlePlaceHolder through imageRef while circleCardImage loads, and crops the image to
    // fill the square box.
    AsyncImage(
        model = circleCardImage,
        modifier = Modifier
            .size(spacing.topSpacing)
            .aspectRatio(1f)
            .clip(CircleShape)
            .background(cardSurfaceColor, CircleShape)
            .border(
                width = spacing.startSpacing,
                color = borderColor,
                shape = CircleShape
            )
            .clickable { onEvent?.invoke(CardEvent.CircleCardEvent(circleCard)) }
            .clearAndSetSemantics {
                // Clears the image's own semantics and exposes only this description; a null
                // ttsSpeechText gives an empty description rather than none.
                this.contentDescription = circleCard.ttsSpeechText ?: ""
            },
        imageRef = circlePlaceHolder,
        contentScale = ContentScale.Crop
    )
}
