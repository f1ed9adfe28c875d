/*
 * Shows an InfoCardModel as a title and value pair inflated from TextPairBinding into this view.
 * bind picks an InfoCardStyle, then fills and styles both texts from it. It sets a click listener
 * that forwards the model and binds TTS.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dravetec.base.extensions.applyTextVisibility
import com.dravetec.base.extensions.bindText
import com.dravetec.base.extensions.bindTts
import com.dravetec.components.card.model.InfoCardModel
import com.dravetec.components.card.model.InfoCardStyle
import com.dravetec.components.databinding.TextPairBinding
import com.dravetec.components.text.model.TextModel

class InfoCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCardView<InfoCardModel>(context, attributeSet, defStyleAttr) {

    private val binding = TextPairBinding.inflateIntoParent(LayoutInflater.from(context), this)

    /**
     * Set on each bind. setupTitle and setupValue read it, so it must be assigned before they run.
     */
    private var style: InfoCardStyle? = null

    override fun bind(tag: String?, cardModel: InfoCardModel, clickCallbacks: CardClickCallbacks<InfoCardModel>) {
        // The model's own style wins. The tag-based style is used when the model has none or when
        // that create call yields null.
        style = cardModel.style?.let { InfoCardStyle.create(it, stylingManager) }
            ?: InfoCardStyle.create(tag, stylingManager)

        setupTitle(cardModel.textModel)
        setupValue(cardModel.valueModel)

        setOnClickListener { handleCardClick(clickCallbacks, cardModel, it) }
        bindTts(this, cardModel.ttsModel)
    }

    private fun setupTitle(textModel: TextModel?) {
        binding.text.apply {
            bindText(textModel?.text)
            applyTextStyle(style?.titleStyle)
            // Both texts take their visibility from the same textStyle.
            applyTextVisibility(style?.textStyle)
        }
    }

    private fun setupValue(valueModel: TextModel?) {
        binding.secondaryText.apply {
            bindText(valueModel?.text)
            applyTextStyle(style?.valueStyle)
            applyTextVisibility(style?.textStyle)
        }
    }

    companion object {
        private fun handleCardClick(
            clickCallbacks: CardClickCallbacks<InfoCardModel>,
            cardModel: InfoCardModel,
            view: View
        ) {
            // Only forwards the model. Unlike BaseMobileCard, no soft keyboard is hidden.
            clickCallbacks.onCardClickListener(cardModel)
        }
    }
}
