/*
 * A provider-type card view that inflates a layout with a single poster image and supplies no
 * titles or availability flag. After the base bind it paints the container background from the
 * card style. bind calls super.bind first and then applyContainerBackground, so the style is read
 * only after the base bind has run. Only a "solid" normal container selector is applied; any other
 * type, or a missing style or selector, is logged and the container is left untouched.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.extensions.applyBackground
import com.dravetec.base.extensions.toCorners
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.ConstraintImageBinding
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text
import com.dravetec.core.utils.AppLogger

class ProviderCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseMobileCard(context, attrs, defStyle) {
    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this card
     * during construction.
     */
    private var binding: ConstraintImageBinding = ConstraintImageBinding.inflate(LayoutInflater.from(context), this, true)

    override val defTag: CardStyleModel.CardType = CardStyleModel.CardType.PROVIDER_CARD

    override val cardPosterImage: Image get() = binding.cardProviderImage

    /**
     * Null means this card supplies no first-title view; the second title and the availability
     * flag below are null in the same way.
     */
    override val cardTitle1: Text? get() {
        return null
    }

    override val cardTitle2: Text? get() {
        return null
    }

    override val contentAvailabilityFlag: ContentAvailability? get() {
        return null
    }

    override fun bind(
        key: String?,
        cardModel: MobileCardModel,
        callbacks: CardClickCallbacks<MobileCardModel>
    ) {
        // The base bind runs before the background step, so anything it sets up is in place when
        // cardStyle is read.
        super.bind(key, cardModel, callbacks)
        applyContainerBackground()
    }

    fun applyContainerBackground() {
        val selector = cardStyle?.containerStyle?.normal
        // The safe calls make a null style, container style or selector give a null type, which
        // falls to the else branch and logs "null".
        if (selector?.type == "solid") {
            // Apply the background color to the layout
            binding.cardProviderContainer.applyBackground(
                bgColorString = selector.background,
                cornerRadius = selector.cornerRadius,
                corner = selector.shape.toCorners()
            )
        } else {
            // In this branch applyBackground is not called, so this bind leaves whatever
            // background the container already had.
            AppLogger.logInfo(ProviderCardView::class.java.simpleName, "not supported selector type ${selector?.type}")
        }
    }
}
