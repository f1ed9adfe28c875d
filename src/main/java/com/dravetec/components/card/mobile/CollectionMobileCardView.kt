/*
 * Adapts the image-and-text layout to the shared mobile card base. It exposes the layout's image
 * as the poster and its title and description as the two text slots. It uses the collection card
 * type as its default tag and has no content availability flag.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.ImageTextBinding
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text

class CollectionMobileCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCard(context, attrs, defStyleAttr) {

    private val binding: ImageTextBinding = ImageTextBinding.inflate(LayoutInflater.from(context), this, true)

    override val defTag = CardStyleModel.CardType.COLLECTION_CARD
    /**
     * Always null, so this card has no availability indicator to bind.
     */
    override val contentAvailabilityFlag: ContentAvailability?
        get() = null
    override val cardPosterImage: Image
        get() = binding.image

    override val cardTitle1: Text
        get() = binding.title
    override val cardTitle2: Text
        get() = binding.description
}
