/*
 * Describes a poster card and draws it as a tappable image. ComposeSelf gives drawMobileComposable
 * three variants that differ only in the PosterCardSize passed to PosterCardEntry. Each variant
 * forwards this card and the caller's onEvent, so a tap reaches the caller as a PosterCardEvent
 * that carries this card.
 */
package com.dravetec.libraries.components.mobile.presentation.card.postercard

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.base.util.drawMobileComposable
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

/**
 * Unlike SubscriptionPlanCard, key has no default, and cardMetadata is also handed to
 * MobileComponent; ttsSpeechText becomes the image's content description.
 */
data class PosterCard(
    override val key: String,
    val cardMetadata: CardMetadata?,
    val poster: ImageSource,
    val placeHolderModel: ImageRef,
    val ttsSpeechText: String?
) : MobileComponent(CardType.POSTER_CARD, key, cardMetadata) {
    @Composable
    override fun ComposeSelf(onEvent: (PresentationState) -> Unit) {
        drawMobileComposable(
            {
                PosterCardEntry(
                    card = this,
                    cardSize = PosterCardStyleA,
                    onEvent = onEvent
                )
            },
            {
                PosterCardEntry(
                    card = this,
                    cardSize = PosterCardStyleB,
                    onEvent = onEvent
                )
            },
            {
                PosterCardEntry(
                    card = this,
                    cardSize = PosterCardStyleC,
                    onEvent = onEvent
                )
            },
        )
    }
}
