/*
 * Describes one continue-watching card as a mobile component of the CONTINUE_WATCHING_CARD type
 * and passes its key and metadata to the base. When composed, it draws the card through
 * drawMobileComposable, which gives each device class its own dimension set and the same event
 * handler. The custom toString labels the output ContinueWatchingCard rather than using the class
 * name.
 */
package com.dravetec.libraries.components.mobile.presentation.card.continuewatchingcard

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.base.util.drawMobileComposable
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

/**
 * The nullable fields map to optional parts of the card; a null image means nothing is drawn.
 */
data class ContinueWatchingCardModel(
    val image: ImageSource?,
    val placeHolderModel: ImageRef,
    val progressPercentage: Float,
    val topLeftBadgeText: String?,
    val bottomLeftBadgeIcon: Int?,
    val ttsSpeechText: String?,
    override val key: String,
    val cardMetadata: CardMetadata?,
) : MobileComponent(CardType.CONTINUE_WATCHING_CARD, key, cardMetadata) {

    /**
     * Renders the card with one of three dimension sets, chosen by the device class.
     */
    @Composable
    override fun ComposeSelf(onEvent: (PresentationState) -> Unit) {
        // All three branches pass this model and onEvent unchanged; only the dimension set
        // differs.
        drawMobileComposable(
            tabletLandscapeComposable = {
                ContinueWatchingCard(this@ContinueWatchingCardModel, ContinueWatchingLargeStyle, onEvent)
            },
            tabletPortraitComposable = {
                ContinueWatchingCard(this@ContinueWatchingCardModel, ContinueWatchingOverlayStyle, onEvent)
            },
            mobileComposable = {
                ContinueWatchingCard(this@ContinueWatchingCardModel, ContinueWatchingFooterStyle, onEvent)
            },
        )
    }

    /**
     * Lists every constructor field in declaration order.
     */
    override fun toString(): String =
        "ContinueWatchingCard(image=" + image + ", placeHolderModel=" + placeHolderModel +
            ", progressPercentage=" + progressPercentage + ", topLeftBadgeText=" + topLeftBadgeText +
            ", bottomLeftBadgeIcon=" + bottomLeftBadgeIcon + ", ttsSpeechText=" + ttsSpeechText +
            ", key=" + key + ", cardMetadata=" + cardMetadata + ")"
}
