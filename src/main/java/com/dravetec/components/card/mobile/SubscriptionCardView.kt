package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.base.extensions.bindTts
import com.dravetec.base.extensions.setTextOrHide
import com.dravetec.components.ComponentDimens
import com.dravetec.components.card.model.MobileSubscriptionCardModel
import com.dravetec.components.card.model.SubscriptionCardStyle
import com.dravetec.components.databinding.ButtonTextTripleBinding
import com.dravetec.components.text.Text
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * SubscriptionCardView is a custom card with a title, two subtitles and an optional button.
 *
 * Features:
 * - Texts are hidden when their data is missing.
 * - The button is set up only when button data is present.
 */
class SubscriptionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCardView<MobileSubscriptionCardModel>(context, attrs, defStyleAttr) {
    private val binding: ButtonTextTripleBinding =
        ButtonTextTripleBinding.inflate(LayoutInflater.from(context), this, true)
    private var styleModel: SubscriptionCardStyle? = null

    /**
     * Only the vertical padding comes from the card dimension. The existing left and right padding
     * is kept.
     */
    init {
        val verticalPadding = resources.getDimension(ComponentDimens.CARD_PADDING_VERTICAL).toInt()
        setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
    }

    /**
     * Binds data and click handlers to the card view.
     * @param tag Optional tag for style binding.
     * @param cardModel The subscription card model.
     * @param callbacks Card click callback.
     */
    override fun setup(
        tag: String?,
        cardModel: MobileSubscriptionCardModel,
        callbacks: CardClickCallbacks<MobileSubscriptionCardModel>
    ) {
        // Resolved first, because setupTexts and setupButton both read styleModel.
        styleModel = SubscriptionCardStyle.Companion.create(tag, stylingManager)
        setupTexts(cardModel)
        // A button tap reports a card click, unless setupButton gives the model's button its own action.
        binding.button.setOnClickListener { callbacks.onCardClickListener(cardModel) }
        setupButton(cardModel)
        bindCardClick(cardModel, callbacks)
        bindTts(this, cardModel.ttsModel)
    }

    private fun setupButton(model: MobileSubscriptionCardModel) {
        // With no button model, the button is not set up here.
        model.button?.let {
            // The empty lambda passes no click action to the button's own setup.
            binding.button.setup(styleModel?.buttonTag, it, {})
            binding.button.setOnClickListener {
                model.onButtonClickListener()
            }
        }
    }

    private fun setupTexts(model: MobileSubscriptionCardModel) {
        bindText(binding.title, model.title, styleModel?.titleStyle)
        bindText(binding.subtitle1, model.subtitle, styleModel?.subtitleStyle)
        bindText(binding.subtitle2, model.description, styleModel?.subtitleStyle)
    }

    fun bindCardClick(model: MobileSubscriptionCardModel,
                      callbacks: CardClickCallbacks<MobileSubscriptionCardModel>) {
        // The card click is bound to the content view, not to the whole card.
        binding.content.setOnClickListener { callbacks.onCardClickListener(model) }
    }

    fun bindText(
        text: Text,
        textModel: TextModel?,
        style: TextStyle?
    ) {
        // Missing text hides the view. The style is still applied either way.
        text.setTextOrHide(textModel?.text)
        text.applyTextStyle(textStyle = style)
    }
}
