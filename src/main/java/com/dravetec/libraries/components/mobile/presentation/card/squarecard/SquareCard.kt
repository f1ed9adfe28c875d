/*
 * Describes a square card as a mobile component of type SQUARE_CARD. It passes
 * MobileUtils.drawMobileComposable three layouts, all rendering squareCard with their own
 * dimensions: SquareCardStyleA for mobile, SquareCardStyleB for tablet landscape and
 * SquareCardStyleC for tablet portrait.
 */
package com.dravetec.libraries.components.mobile.presentation.card.squarecard

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.base.util.MobileUtils
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

/**
 * Only image, placeHolderModel and key must be given. A null badgeText, title or description
 * leaves that part out, and a null contentDescription becomes an empty one.
 */
class SquareCard(
    val image: ImageSource,
    val placeHolderModel: ImageRef,
    val badgeText: String?,
    val title: String?,
    val description: String?,
    val contentDescription: String?,
    override val payload: CardMetadata?,
    override val key: String,
) : MobileComponent(CardType.SQUARE_CARD, key) {

    @Composable
    override fun ComposeSelf(onEvent: (PresentationState) -> Unit) {

        return MobileUtils.drawMobileComposable(
            mobile = { squareCard(SquareCardStyleA, onEvent) },
            tabletLandscape = { squareCard(SquareCardStyleB, onEvent) },
            tabletPortrait = { squareCard(SquareCardStyleC, onEvent) },
        )
    }
}
