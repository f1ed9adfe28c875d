/*
 * Defines the promo hero card as a MobileComponent with card type PROMO_CARD, holding an image,
 * placeholder, title logo and optional description, badge, subheading list and speech text. When
 * composed, it hands drawMobileComposable three drawing lambdas, each pairing a content composable
 * with one of the A, B or C styles, and forwards onEvent so the content can report presentation
 * state. Equality, hashing and string form all cover the same nine constructor properties, so two
 * cards built from equal data compare equal.
 */
package com.dravetec.libraries.components.mobile.presentation.card.promoherocard

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata
import com.dravetec.libraries.components.mobile.base.util.drawMobileComposable
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource
import com.dravetec.libraries.components.shared.presentation.model.ContentModel

/**
 * The constructor is internal, so instances can only be built inside this module; callers
 * elsewhere receive finished cards.
 */
class PromoHeroCard internal constructor(
    override val key: String,
    val cardMetadata: CardMetadata?,
    val image: ImageSource,
    val placeholder: ImageRef,
    val titleLogo: ImageSource,
    val description: String?,
    val badge: ContentModel?,
    val subheading: List<ContentModel>?,
    val ttsSpeechText: String?
) : MobileComponent(CardType.PROMO_CARD, key, cardMetadata) {

    /**
     * drawMobileComposable decides which of the three lambdas runs. Only the second one uses the
     * with-description content, with style B; the first and third share PromoHeroCardContent and
     * differ only in style.
     */
    @Composable
    override fun ComposeSelf(onEvent: (PresentationState) -> Unit) = drawMobileComposable(
        { PromoHeroCardContent(this, PromoHeroCardStyleA, onEvent) },
        { PromoHeroCardContentWithDescription(this, PromoHeroCardStyleB, onEvent) },
        { PromoHeroCardContent(this, PromoHeroCardStyleC, onEvent) }
    )

    /**
     * All nine properties are compared, including the nullable ones, where two nulls count as
     * equal. The class is final, so the `is` check cannot match a subclass with extra state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromoHeroCard) return false

        if (key != other.key) return false
        if (cardMetadata != other.cardMetadata) return false
        if (image != other.image) return false
        if (placeholder != other.placeholder) return false
        if (titleLogo != other.titleLogo) return false
        if (description != other.description) return false
        if (badge != other.badge) return false
        if (subheading != other.subheading) return false
        if (ttsSpeechText != other.ttsSpeechText) return false

        return true
    }

    /**
     * Each field is folded in with multiplier 31, and a null contributes 0, so cards that are
     * equal under equals always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (cardMetadata?.hashCode() ?: 0)
        result = 31 * result + image.hashCode()
        result = 31 * result + placeholder.hashCode()
        result = 31 * result + titleLogo.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (badge?.hashCode() ?: 0)
        result = 31 * result + (subheading?.hashCode() ?: 0)
        result = 31 * result + (ttsSpeechText?.hashCode() ?: 0)
        return result
    }

    /**
     * Every property appears, matching the fields used by equals.
     */
    override fun toString(): String {
        return "PromoHeroCard(key=$key, cardMetadata=$cardMetadata, " +
                "image=$image, placeholder=$placeholder, titleLogo=$titleLogo, " +
                "description=$description, badge=$badge, subheading=$subheading, " +
                "ttsSpeechText=$ttsSpeechText)"
    }
}
