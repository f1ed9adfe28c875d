/*
 * Shows a MobileCardModel's two titles in a TwoTextBinding2 layout. bind builds a
 * ReviewTextCardStyle from the tag, stylingManager and whether the device is a tablet. It then
 * binds and styles each title, sets a click listener that forwards the model, and binds TTS.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dravetec.base.extensions.bindText
import com.dravetec.base.extensions.bindTts
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.card.model.ReviewTextCardStyle
import com.dravetec.components.databinding.TwoTextBinding2
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.utils.UiUtils

class SimpleMobileCard @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCardView<MobileCardModel>(context, attributeSet, defStyleAttr) {
    private val binding = TwoTextBinding2.inflate(LayoutInflater.from(context), this)

    /**
     * Rebuilt on each bind before the titles are set up, since both setup methods read it. A null
     * style is passed through to applyTextStyle.
     */
    private var titleStyle: ReviewTextCardStyle? = null
    override fun bind(tag: String?, cardModel: MobileCardModel, clickCallbacks: CardClickCallbacks<MobileCardModel>) {
        titleStyle = ReviewTextCardStyle.fromStyling(tag, stylingManager, UiUtils.isTablet(context))
        setupCardTitle1(cardModel.cardTitle1)
        setupCardTitle2(cardModel.cardTitle2)

        setOnClickListener { handleCardClick(clickCallbacks, cardModel, it) }
        bindTts(this, cardModel.ttsModel)
    }

    private fun setupCardTitle1(text: TextModel?) {
        binding.text.apply {
            // A null TextModel binds a null text.
            bindText(text?.text)
            applyTextStyle(titleStyle?.cardTitle1Style)
        }
    }

    private fun setupCardTitle2(text: TextModel?) {
        binding.secondText.apply {
            bindText(text?.text)
            applyTextStyle(titleStyle?.cardTitle2Style)
        }
    }

    companion object {
        private fun handleCardClick(
            clickCallbacks: CardClickCallbacks<MobileCardModel>,
            cardModel: MobileCardModel,
            view: View
        ) {
            // Forwards the model to onCardClickListener only. The modal options callback is never
            // invoked from this card.
            clickCallbacks.onCardClickListener(cardModel)
        }
    }
}
