/*
 * Binds a section header card that shows a title, a divider and a background, all taken from the
 * section style the styling manager resolves for the model's styleId. If no style resolves, each
 * step falls back to null and the views keep their layout values. The listeners passed to bind are
 * not used.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.setBackgroundStyle
import com.dravetec.base.extensions.setContentDescription
import com.dravetec.base.extensions.setTextOrGone
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.OttTextCardModel
import com.dravetec.components.card.model.SectionCardStyle
import com.dravetec.components.databinding.ViewTextBinding
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle

class OttSectionCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseOttCard<OttTextCardModel>(context, attrs, defStyleAttr) {

    override val cardType: CardStyleModel.CardType = CardStyleModel.CardType.SECTION_CARD

    /**
     * Inflated with this view as parent, so the text layout becomes this card's content.
     */
    private val binding = ViewTextBinding.inflate(LayoutInflater.from(context), this)

    private fun setupContentDescription(model: TTSModel) {
        setContentDescription(model)
    }

    /**
     * The divider colour is the normal background colour of the given button style. If any part of
     * that chain is null, the divider keeps its current colour.
     */
    private fun setupDivider(buttonStyle: ButtonStyle?) {
        buttonStyle?.normal?.background?.let { color ->
            binding.divider.setBackgroundColor(color)
        }
    }

    fun setupTitle(textModel: TextModel?, textStyle: TextStyle?) {
        binding.titleText.apply {
            // A null or missing title text hides the title view rather than showing it empty.
            setTextOrGone(textModel?.text)
            applyTextStyle(textStyle)
        }
    }

    override fun bind(
        cardId: String?,
        ottCardModel: OttTextCardModel,
        onItemClickListener: (OttTextCardModel) -> Unit,
        onItemFocusChangeListener: (OttTextCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttTextCardModel) -> Unit,
        shouldChangeButtonState: (OttTextCardModel) -> Boolean
    ) {
        val resolved = SectionCardStyle.fromStyling(ottCardModel.styleId, stylingManager)
        setupTitle(ottCardModel.title, resolved?.titleStyle)
        setupDivider(resolved?.dividerStyle)
        binding.root.setBackgroundStyle(resolved?.dimensStyle)
        // The resolved divider margins are applied as padding on the divider view through
        // TextStyleUtils, in start, top, end and bottom order.
        resolved?.dividerMarginsStyle?.resolved?.let {
            TextStyleUtils.applyPadding(binding.divider, it.start, it.top, it.end, it.bottom)
        }
        setupContentDescription(ottCardModel.ttsModel)
    }
}
