/*
 * Shows a notification card with an icon and two text lines, and no poster or availability flag.
 * bind lets the base card fill the titles, then applies the card style's button style to this
 * view. It then shows the model's action icon, or hides the icon slot when the model has none.
 * onBindComplete applies the optional style entity; when it runs is decided by the base class.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.extensions.applyButtonStyle
import com.dravetec.base.extensions.applyOptionalStyleEntity
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.LinearIconTextBinding
import com.dravetec.components.text.Text

class NotificationCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCard(context, attrs, defStyleAttr) {

    override val defTag: CardStyleModel.CardType = CardStyleModel.CardType.NOTIFICATION_CARD

    override val cardPosterImage: Nothing?
        get() = null

    override val contentAvailabilityFlag: ContentAvailability?
        get() = null

    override val cardTitle1: Text
        get() = binding.title1

    override val cardTitle2: Text
        get() = binding.title2

    override fun onBindComplete() {
        applyOptionalStyleEntity(cardStyle?.styleEntity)
    }

    override fun applyCardStyle() {
        cardStyle?.buttonStyle?.let {
            applyButtonStyle(it)
        }
    }

    /**
     * Inflated with attachToParent set to true, so the layout is added to this view as a child.
     */
    private val binding = LinearIconTextBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bind(
        cardId: String?,
        cardModel: MobileCardModel,
        callbacks: CardClickCallbacks<MobileCardModel>
    ) {
        super.bind(cardId, cardModel, callbacks)

        // Applied on every bind; when there is no button style, the view keeps whatever style an
        // earlier bind applied.
        applyCardStyle()
        cardModel.actionIcon
            ?.let {
                binding.icon.visibility = VISIBLE
                binding.icon.setIconModel(it)
            }
            ?: run {
                // GONE rather than INVISIBLE, so a card bound without an icon frees the space and
                // shows no icon left from an earlier bind.
                binding.icon.visibility = GONE
            }
    }
}
