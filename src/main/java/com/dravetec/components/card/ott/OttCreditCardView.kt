/*
 * Renders a credit-card tile from an OttCreditCardModel. setup resolves a CreditCardStyle from the
 * style name and the inherited stylingManager. It then passes the model's title to the single text
 * view and its subheadings to the subheadings view, each with the matching part of that style.
 * Finally it attaches the model's TTS data to the card view itself.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.setOptionalText
import com.dravetec.base.extensions.setTTSModel
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.CreditCardStyle
import com.dravetec.components.card.model.OttCreditCardModel
import com.dravetec.components.databinding.SubheadingTextBinding
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel

class OttCreditCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseOttCard<OttCreditCardModel>(context, attrs, defStyleAttr) {

    /**
     * Inflated once at construction and attached to this view, so every later setup call rebinds
     * the same child views.
     */
    private val binding = SubheadingTextBinding.inflateIntoParent(LayoutInflater.from(context), this)
    override val cardType: CardStyleModel.CardType get() = CardStyleModel.CardType.CREDIT_CARD

    override fun setup(
        styleName: String?,
        ottCardModel: OttCreditCardModel,
        onItemClickListener: (OttCreditCardModel) -> Unit,
        onItemFocusChangeListener: (OttCreditCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttCreditCardModel) -> Unit,
        shouldChangeButtonState: (OttCreditCardModel) -> Boolean
    ) {
        // The helpers below take a nullable style and pass null style parts on to the views when
        // no style is resolved.
        val creditStyle = CreditCardStyle.create(styleName, stylingManager)
        setupCardTitle1(ottCardModel.title, creditStyle)
        bindSubheadings(ottCardModel.subheadings, creditStyle)

        setupContentDescription(ottCardModel.ttsModel)
    }

    private fun setupCardTitle1(textModel: TextModel?, creditStyle: CreditCardStyle?) {
        binding.text.apply {
            setOptionalText(textModel?.text)
            applyTextStyle(creditStyle?.titleStyle)
        }
    }

    private fun bindSubheadings(model: SubheadingsModel, creditStyle: CreditCardStyle?) {
        // The subheadings view gets the primary style, the secondary style and the spacing as
        // separate values, so each can be missing on its own.
        binding.subheadings.bindModel(
            model,
            creditStyle?.subheadingsStyle,
            creditStyle?.subheadingsSecondaryStyle,
            creditStyle?.subheadingsSpacing
        )
    }

    private fun setupContentDescription(model: TTSModel?) {
        // Set on the whole card rather than on the inner text, so accessibility reads the model's
        // TTS data for the tile as one item.
        setTTSModel(model)
    }
}
