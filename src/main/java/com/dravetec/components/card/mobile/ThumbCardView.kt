/*
 * Thumbnail card that supplies the base card with its poster image, two title views and a content
 * availability flag from its inflated layout, plus the THUMB_CARD type tag. It adds no binding
 * logic of its own, so all data binding is left to the base card.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.ContentAvailabilityBinding
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text

class ThumbCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseMobileCard(context, attrs, defStyleAttr) {

    private val binding = ContentAvailabilityBinding.inflate(LayoutInflater.from(context), this, true)

    override val cardPosterImage: Image get() {
        return binding.thumbCardImage
    }

    override val cardTitle1: Text get() {
        return binding.thumbCardTitle
    }

    override val cardTitle2: Text get() {
        return binding.thumbCardTitle2
    }

    /**
     * Unlike MobileCardView2, this card returns a real availability view, so the base card can
     * show the flag here.
     */
    override val contentAvailabilityFlag: ContentAvailability get() {
        return binding.thumbContentAvailability
    }

    override val defTag: CardStyleModel.CardType get() {
        return CardStyleModel.CardType.THUMB_CARD
    }
}
