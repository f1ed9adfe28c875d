/*
 * Models a link card as a MobileComponent of type LINK_CARD that carries optional link text,
 * speech text and a card metadata payload. ComposeSelf gives drawMobileComposable one lambda for
 * each layout variant. Each lambda draws the shared Content composable with a padding object and
 * passes on the caller's onEvent. Equality, hashing and toString all cover the same four values.
 */
package com.dravetec.libraries.components.mobile.presentation.card.linkcard

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.base.utils.randomUuid
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.base.util.MobileUtils
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent

class LinkCard(
    key: String = randomUuid(),
    cardMetadata: CardMetadata? = null,
    val linkText: String? = null,
    val ttsSpeechText: String? = null
): MobileComponent(CardType.LINK_CARD, key) {
    /**
     * The constructor key goes to both the superclass and this override. The default is a fresh
     * random UUID for each instance, so cards built without a key never compare equal.
     */
    override val key: String = key
    override val payload: CardMetadata? = cardMetadata

    @Composable
    override fun ComposeSelf(onEvent: (state: PresentationState) -> Unit) {
        // The phone variant uses LinkCardDefaultStyle, and both tablet orientations use
        // LinkCardStyle.
        MobileUtils.drawMobileComposable(
            mobile = { Content(this, LinkCardDefaultStyle, onEvent) },
            tabletLandscape = { Content(this, LinkCardStyle, onEvent) } ,
            tabletPortrait = { Content(this, LinkCardStyle, onEvent) }
        )
    }

    /**
     * Compares the same four fields that hashCode combines, so equal cards always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkCard) return false

        if (key != other.key) return false
        if (payload != other.payload) return false
        if (linkText != other.linkText) return false
        if (ttsSpeechText != other.ttsSpeechText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (payload?.hashCode() ?: 0)
        result = 31 * result + (linkText?.hashCode() ?: 0)
        result = 31 * result + (ttsSpeechText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LinkCard(key=$key, cardMetadata=$payload, linkText=$linkText, ttsSpeechText=$ttsSpeechText)"
    }
}
