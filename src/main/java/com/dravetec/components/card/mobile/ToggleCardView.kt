/*
 * Shows a row with a styled text label and a toggle switch, bound from a ToggleCardModel. bind
 * resolves the card style first, because both the title and toggle setup read it, then binds the
 * text, the toggle, the row click and the accessibility description. A toggle change is forwarded
 * to the caller only when the model allows it, after the new checked state is written into the
 * model.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dravetec.base.extensions.bindText
import com.dravetec.base.extensions.setContentDescription
import com.dravetec.base.extensions.toSpannableStringTokenEntity
import com.dravetec.components.card.model.ToggleCardModel
import com.dravetec.components.card.model.ToggleCardStyle
import com.dravetec.components.databinding.ToggleTextBinding
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text.utils.TextStyleUtils

class ToggleCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseMobileCardView<ToggleCardModel>(context, attrs, defStyleAttr) {

    /**
     * Replaced on every bind; stays null until the first bind, and a null style leaves the text
     * and toggle unstyled and without insets.
     */
    private var cardStyle: ToggleCardStyle? = null

    private val binding: ToggleTextBinding = ToggleTextBinding.inflate(LayoutInflater.from(context), this)

    private fun handleCardClick(callbacks: CardClickCallbacks<ToggleCardModel>, cardModel: ToggleCardModel, view: View) {
        // Passes the model unchanged; the row click itself changes no state.
        callbacks.onCardClickListener(cardModel)
    }

    private fun setupTitle(textModel: TextModel?) {
        binding.text.apply {
            bindText(textModel?.text)
            applyTextStyle(cardStyle?.textStyle)
            // Insets apply only when the style has an insets entity that converts to a non-null
            // token entity for this context.
            cardStyle?.insetsEntity?.let { entity ->
                entity.toSpannableStringTokenEntity(context)?.let { spannableStringTokenEntity ->
                    TextStyleUtils.applyInsets(
                        this,
                        spannableStringTokenEntity.start,
                        spannableStringTokenEntity.top,
                        spannableStringTokenEntity.end,
                        spannableStringTokenEntity.bottom,
                    )
                }
            }
        }
    }

    override fun bind(
        cardStyleName: String?,
        cardModel: ToggleCardModel,
        callbacks: CardClickCallbacks<ToggleCardModel>,
    ) {
        // The model's own style name wins; if it is missing, or resolves to null, the style named
        // by the caller is tried instead.
        cardStyle = cardModel.style?.let {
            ToggleCardStyle.from(it, stylingManager)
        } ?: ToggleCardStyle.from(cardStyleName, stylingManager)

        setupTitle(cardModel.textModel)
        setupToggle(callbacks, cardModel)
        binding.root.setOnClickListener { handleCardClick(callbacks, cardModel, it) }
        // The whole card is described by the model's TTS model, while the toggle alone is
        // described by the title text.
        setContentDescription(cardModel.ttsModel)
    }

    private fun setupToggle(callbacks: CardClickCallbacks<ToggleCardModel>, cardModel: ToggleCardModel) {
        binding.toggle.apply {
            isClickable = cardModel.toggleClickable
            // The checked-change callback sends no click when handleToggleListener is false, so
            // the toggle then only changes visually. Otherwise the new value goes into
            // state.isSelected when state is non-null, and the caller is then notified.
            bind(
                cardStyle?.toggleStyle,
                cardModel.toggleModel,
                { isChecked: Boolean ->
                    if (cardModel.handleToggleListener) {
                        cardModel.state?.isSelected = isChecked
                        callbacks.onCardClickListener(cardModel)
                    }
                },
            )
            // The toggle gets the same insets as the title, taken from the same style entity.
            cardStyle?.insetsEntity?.let { entity ->
                entity.toSpannableStringTokenEntity(context)?.let { spannableStringTokenEntity ->
                    TextStyleUtils.applyInsets(
                        this,
                        spannableStringTokenEntity.start,
                        spannableStringTokenEntity.top,
                        spannableStringTokenEntity.end,
                        spannableStringTokenEntity.bottom,
                    )
                }
            }
            contentDescription = cardModel.textModel?.text
        }
    }
}
