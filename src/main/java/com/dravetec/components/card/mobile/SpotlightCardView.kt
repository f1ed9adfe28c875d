/*
 * Spotlight shelf card that only maps BaseMobileCard's abstract views onto the GuidelineBinding
 * layout: poster image, title and subtitle. Its card type is SPOTLIGHT_CARD and it has no
 * availability flag. It adds no setup logic of its own.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.GuidelineBinding
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text

/**
 * SpotlightCardView is a custom shelf item for Spotlight Shelf
 */
class SpotlightCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseMobileCard(context, attrs, defStyleAttr) {

    override val defTag: CardStyleModel.CardType = CardStyleModel.CardType.SPOTLIGHT_CARD
    private val binding: GuidelineBinding =
        GuidelineBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * These getters return views from the layout that is inflated and attached when the view is
     * built.
     */
    override val cardPosterImage: Image get() = binding.spotlightImage
    override val cardTitle1: Text get() = binding.title
    override val cardTitle2: Text get() = binding.subtitle
    override val contentAvailabilityFlag: ContentAvailability? get() = null
}
