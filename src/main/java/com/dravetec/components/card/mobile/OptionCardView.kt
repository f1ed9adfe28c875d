/*
 * Shows an option row: a caption, a start icon, an optional end icon and a bottom divider, bound
 * from an OptionCardModel. Styling comes from an OptionStyle looked up by cardId. bind loads that
 * style first, then sets a click that reports the model and toggles the start icon's selected
 * state. It fills the views from the model and applies each style part that is present. It sets
 * the layout background from the button style's normal state and applies the TTS model last. A
 * missing button style or background colour is logged, not thrown.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.extensions.applyStyleEntity
import com.dravetec.base.extensions.applyText
import com.dravetec.base.extensions.applyTtsModel
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.card.model.OptionStyle
import com.dravetec.components.databinding.ConstraintIconPairBinding
import com.dravetec.core.utils.AppLogger

class OptionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCardView<OptionCardModel>(context, attrs, defStyleAttr) {

    private val binding = ConstraintIconPairBinding.inflate(LayoutInflater.from(context), this, true)

    private var optionStyle: OptionStyle? = null

    override fun bind(
        cardId: String?,
        cardModel: OptionCardModel,
        callbacks: CardClickCallbacks<OptionCardModel>
    ) {
        // Looked up again on every bind using cardId; a null result skips all the styling below.
        optionStyle = OptionStyle.create(cardId, stylingManager)

        setOnClickListener {
            // The callback runs before the toggle, so the listener sees the selected state from
            // before this click.
            callbacks.onCardClickListener(cardModel)
            binding.optionCardComponentIcon.isSelected = binding.optionCardComponentIcon.isSelected.not()
        }
        cardModel.cardTitle.apply {
            binding.optionCardComponentCaption.applyText(text)
        }
        // The icons and the divider are only ever made visible here; a null icon or a false flag
        // leaves their visibility as it already was.
        cardModel.cardIcon?.let {
            binding.optionCardComponentIcon.setIconModel(it)
            binding.optionCardComponentIcon.visibility = VISIBLE
        }
        cardModel.cardIconEnd?.let {
            binding.optionCardEndIcon.setIconModel(it)
            binding.optionCardEndIcon.visibility = VISIBLE
        }
        if (cardModel.hasBottomDivider) binding.view.visibility = VISIBLE

        optionStyle?.let { cardStyle ->
            cardStyle.textStyle?.let { binding.optionCardComponentCaption.applyTextStyle(it) }
            cardStyle.rootStyle?.let { binding.root.applyStyleEntity(it) }
            cardStyle.captionStyle?.let { binding.optionCardComponentCaption.applyStyleEntity(it) }
            cardStyle.iconStyle?.let { binding.optionCardComponentIcon.applyStyleEntity(it) }
            cardStyle.endIconStyle?.let { binding.optionCardEndIcon.applyStyleEntity(it) }
            // Applied last and with no null check, after textStyle and the caption's style entity.
            binding.optionCardComponentCaption.applyTextStyle(cardStyle.captionTextStyle)

            // Only the normal state's background is used, converted with toInt to the colour for
            // setBackgroundColor. The outer ?: logs only when there is no buttonStyle. The inner
            // run handles a null state, background or colour, since setBackgroundColor returns a
            // non-null Unit.
            cardStyle.buttonStyle?.let { buttonStyle ->
                buttonStyle.normal
                    ?.background
                    ?.toInt()?.let {
                        binding.layout.setBackgroundColor(it)
                    } ?: run {
                    AppLogger.logError(
                        OptionCardView::class.java.simpleName,
                        "background color is null"
                    )
                }
            } ?: AppLogger.logError(
                OptionCardView::class.java.simpleName,
                "background style is null"
            )
        }

        applyTtsModel(cardModel.ttsModel)
    }
}
