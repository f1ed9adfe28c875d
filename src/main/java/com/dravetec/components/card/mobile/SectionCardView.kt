/*
 * Shows a section card with one styled line of text. bind picks a SectionCardStyle, writes the
 * text, style and dimensions into the single title view, makes the whole card report its model on
 * click, and binds text-to-speech.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.extensions.applyOptionalStyleEntity
import com.dravetec.base.extensions.applyText
import com.dravetec.base.extensions.bindTts
import com.dravetec.components.card.model.SectionCardModel
import com.dravetec.components.card.model.SectionCardStyle
import com.dravetec.components.databinding.SingleTextBinding
import com.dravetec.components.text.model.TextModel

internal class SectionCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCardView<SectionCardModel>(context, attrs, defStyleAttr) {
    private val binding = SingleTextBinding.inflate(LayoutInflater.from(context), this)
    private var cardStyle: SectionCardStyle? = null
    
    /**
     * A null model passes null text, but style and dimensions are still applied from the current
     * cardStyle, so bind must set that first.
     */
    private fun setupText(model: TextModel?) {
        // Set the text
        binding.titleText.applyText(model?.text)
        // Apply the text style
        binding.titleText.applyTextStyle(cardStyle?.titleStyle)
        // Apply the dimensions
        binding.titleText.applyOptionalStyleEntity(cardStyle?.dimensStyle)
    }

    override fun bind(defTag: String?, cardModel: SectionCardModel, callbacks: CardClickCallbacks<SectionCardModel>) {
        // Style of the card model first, the default tag's style if there is none
        cardStyle = cardModel.style?.let {
            SectionCardStyle.fromStyling(it, stylingManager)
        } ?: SectionCardStyle.fromStyling(defTag, stylingManager)
            
        setupText(cardModel.textModel)
        // The model is reported unchanged; unlike the other cards, no clickAction is set.
        setOnClickListener { 
            callbacks.onCardClickListener(cardModel) 
        }
        bindTts(cardModel.ttsModel)
    }
}
