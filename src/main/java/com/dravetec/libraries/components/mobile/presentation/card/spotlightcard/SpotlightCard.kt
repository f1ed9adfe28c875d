package com.dravetec.libraries.components.mobile.presentation.card.spotlightcard

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.base.utils.randomUuid
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.base.util.drawMobileComposable
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

/**
 * Every content field is optional. The key defaults to a new random UUID for each instance.
 */
class SpotlightCard(
    val image: ImageSource? = null,
    val badgeText: String? = null,
    val title: String? = null,
    val description: String? = null,
    val ttsSpeechText: String? = null,
    cardMetadata: CardMetadata? = null,
    override val key: String = randomUuid(),
) : MobileComponent(
    cardType = CardType.SPOTLIGHT_CARD,
    key = key,
) {
    override val payload: CardMetadata? = cardMetadata

    @Composable
    override fun ComposeSelf(onEvent: (PresentationState) -> Unit) {
        // Phone, tablet and solo-tablet layouts all render this card. The two tablet variants
        // differ only in using SpotlightCardStyleA or SpotlightCardStyleB.
        drawMobileComposable(
            phoneContent = {
                forwardMobileSpotlightCard(
                    spotlightCard = this,
                    onEvent = onEvent,
                )
            },
            tabletContent = {
                forwardTabletSpotlightCard(
                    spotlightCard = this,
                    style = SpotlightCardStyleA,
                    onEvent = onEvent,
                )
            },
            tabletSoloContent = {
                forwardTabletSpotlightCard(
                    spotlightCard = this,
                    style = SpotlightCardStyleB,
                    onEvent = onEvent,
                )
            },
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SpotlightCard) {
            return false
        }
        if (image != other.image) {
            return false
        }
        if (badgeText != other.badgeText) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (ttsSpeechText != other.ttsSpeechText) {
            return false
        }
        if (payload != other.payload) {
            return false
        }
        // The key takes part in equality. Two cards with identical content but default keys get a
        // fresh randomUuid() each, so they are never equal.
        if (key != other.key) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0 through Kotlin's Any?.hashCode(), so no null checks are needed.
        // The hashed fields must match the ones compared in equals, or hash-based collections stop
        // finding equal cards.
        var result = image.hashCode()
        result = 31 * result + badgeText.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + ttsSpeechText.hashCode()
        result = 31 * result + payload.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

    /**
     * Prints payload under the constructor name cardMetadata.
     */
    override fun toString(): String =
        "SpotlightCard(image=$image, badgeText=$badgeText, title=$title, " +
            "description=$description, ttsSpeechText=$ttsSpeechText, " +
            "cardMetadata=$payload, key=$key" +
            ")"
}
