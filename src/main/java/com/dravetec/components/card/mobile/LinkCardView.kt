/*
 * Shows a link card with a title and an icon that is restyled by touch. bind resolves a
 * LinkCardStyle from the tag, sets the text and icon, applies the normal state and icon padding,
 * and installs a touch listener. That listener switches to the pressed style on down, back to
 * normal on any other action, and reports a click on up.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import com.dravetec.base.extensions.applyText
import com.dravetec.base.extensions.bindTts
import com.dravetec.base.extensions.resolveStyle
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.LinkCardModel
import com.dravetec.components.card.model.LinkCardStyle
import com.dravetec.components.databinding.IconTextBinding
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.styling.model.entity.StyleState

internal class LinkCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCardView<LinkCardModel>(context, attrs, defStyleAttr) {
    private val binding = IconTextBinding.inflate(LayoutInflater.from(context), this)
    private var cardStyle: LinkCardStyle? = null
    private var cardModel: LinkCardModel? = null
    val defTag = CardStyleModel.CardType.LINK_CARD

    // Pressed style while touched, normal style otherwise; a release counts as a click
    private fun onTouch(
        callbacks: CardClickCallbacks<LinkCardModel>,
        cardModel: LinkCardModel,
        event: MotionEvent
    ): Boolean {
        when (event.action) {
            // Any action other than down or up, such as move or cancel, restores the normal style
            // without a click; an up reports the click wherever the finger was lifted.
            MotionEvent.ACTION_DOWN -> applyStyle(cardStyle?.buttonStyle?.pressed)
            MotionEvent.ACTION_UP -> {
                applyStyle(cardStyle?.buttonStyle?.normal)
                callbacks.onCardClickListener(cardModel)
            }
            else -> applyStyle(cardStyle?.buttonStyle?.normal)
        }

        // Returns true for every event, so the root keeps receiving the gesture after the down.
        return true
    }

    fun applyStyle(style: StyleState?) {
        binding.textCardTitle.applyTextStyle(style?.text)
        // With a null style, the text style receives null and the icon tint falls back to -1.
        binding.icon.setColorFilter(style?.iconColor ?: -1, PorterDuff.Mode.SRC_IN)
    }

    override fun bind(
        defTag: String?,
        cardModel: LinkCardModel,
        callbacks: CardClickCallbacks<LinkCardModel>
    ) {
        cardStyle = LinkCardStyle.create(defTag, stylingManager)
        this.cardModel = cardModel
        binding.textCardTitle.applyText(cardModel.cardTitle.text)
        cardModel.icon?.let { binding.icon.applyModel(it) }
        applyStyle(cardStyle?.buttonStyle?.normal)
        // Padding is applied to the icon only when the style has an entity that resolves for this
        // context.
        cardStyle?.styleEntity?.let {
            it.resolveStyle(context)?.let { resolved ->
                TextStyleUtils.applyIconPadding(
                    binding.icon,
                    resolved.left,
                    resolved.top,
                    resolved.right,
                    resolved.bottom
                )
            }
        }
        binding.root.setOnTouchListener { _, event ->
            onTouch(callbacks, cardModel, event)
        }
        bindTts(cardModel.ttsModel)
    }
}
