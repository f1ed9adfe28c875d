/*
 * Binds a schedule item card that shows a title, an optional subtitle and a details block, plus a
 * spoken description. bind fills each view from the model in turn and ignores the listeners it
 * receives.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.setContentDescription
import com.dravetec.base.extensions.setTextOrGone
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.OttTextCardModel
import com.dravetec.components.databinding.DetailsBinding2
import com.dravetec.components.details.bind

class OttTextCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseOttCard<OttTextCardModel>(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout to this view as soon as it is inflated.
     */
    private val binding = DetailsBinding2.inflate(LayoutInflater.from(context), this, true)

    override val cardType: CardStyleModel.CardType
        get() = CardStyleModel.CardType.SCHEDULE_ITEM_CARD

    private fun setupContentDescription(model: TTSModel) {
        setContentDescription(model)
    }

    private fun setupDetails(model: OttTextCardModel) {
        // The details view's own tag, turned into a string, is passed as the key. A null tag
        // becomes the string "null".
        binding.details.bind(binding.details.tag.toString(), model.details)
    }

    private fun setupTitle1(model: OttTextCardModel) {
        // A missing title becomes empty text, so the view stays visible. A missing subtitle
        // instead hides its view.
        binding.titleText.text = model.title?.text ?: ""
    }

    private fun setupTitle2(model: OttTextCardModel) {
        binding.subtitleText.setTextOrGone(model.subtitle?.text)
    }

    override fun bind(
        cardId: String?,
        ottCardModel: OttTextCardModel,
        onItemClickListener: (OttTextCardModel) -> Unit,
        onItemFocusChangeListener: (OttTextCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttTextCardModel) -> Unit,
        shouldChangeButtonState: (OttTextCardModel) -> Boolean
    ) {
        setupTitle1(ottCardModel)
        setupTitle2(ottCardModel)
        setupDetails(ottCardModel)
        setupContentDescription(ottCardModel.ttsModel)
    }
}
