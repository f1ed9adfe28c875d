/*
 * Shows a guide card with only an image. The base card gets the inflated image as its poster and
 * null for both titles and the availability flag, so no text is bound. All binding and styling run
 * in the base card; this class only supplies the view.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.ImageOnlyBinding
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text

class GuideCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCard(context, attrs, defStyleAttr) {

    override val defTag: CardStyleModel.CardType = CardStyleModel.CardType.GUIDE_CARD

    override val cardPosterImage: Image
        get() = binding.guideImage

    override val cardTitle1: Text?
        get() = null

    override val cardTitle2: Text?
        get() = null

    override val contentAvailabilityFlag: ContentAvailability?
        get() = null

    private val binding = ImageOnlyBinding.inflate(
        LayoutInflater.from(context),
        this
    )
}
