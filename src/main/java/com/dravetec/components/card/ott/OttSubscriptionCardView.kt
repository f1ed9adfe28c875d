/*
 * Renders a subscription card with up to three texts, an optional button and a divider. setup
 * stores a SubscriptionStyle in styling before any other step, because the text, button, padding
 * and divider steps all read it. When no style is resolved, the texts get null styles, no padding
 * is applied and the divider keeps its colour and height. Both the content area and the button
 * call the same item click callback with the card model. The spoken description is attached to the
 * content area.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.setOptionalText
import com.dravetec.base.extensions.setTTSModel
import com.dravetec.components.ComponentDimens
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.OttSubscriptionCardModel
import com.dravetec.components.card.model.SubscriptionStyle
import com.dravetec.components.databinding.ButtonTextsBinding
import com.dravetec.components.text.Text
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.styling.model.entity.ResolvedStyle
import com.dravetec.core.styling.model.entity.TextStyle
import com.dravetec.core.utils.AppUtils

class OttSubscriptionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseOttCard<OttSubscriptionCardModel>(context, attrs, defStyleAttr) {

    private val binding = ButtonTextsBinding.inflate(LayoutInflater.from(context), this, true)
    private var styling: SubscriptionStyle? = null

    override val cardType: CardStyleModel.CardType get() = CardStyleModel.CardType.SUBSCRIPTION_CARD

    override fun setup(
        styleName: String?,
        ottCardModel: OttSubscriptionCardModel,
        onItemClickListener: (OttSubscriptionCardModel) -> Unit,
        onItemFocusChangeListener: (OttSubscriptionCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttSubscriptionCardModel) -> Unit,
        shouldChangeButtonState: (OttSubscriptionCardModel) -> Boolean
    ) {
        // The style is looked up by the given styleName, which selects the subscription style
        // that is used.
        styling = SubscriptionStyle.create(styleName, stylingManager)

        // The title gets no padding, while both subtitles share the single subtitlePadding value.
        setupTexts(ottCardModel)

        bindButton(
            buttonModel = ottCardModel.button,
            onItemClickListener = onItemClickListener,
            ottCardModel = ottCardModel,
            styleName = styling?.buttonStyleName
        )

        bindClick(ottCardModel, onItemClickListener)
        styling?.run {
            // The card padding is applied to this whole view, side by side; without a cardPadding
            // entry, the current padding stays.
            cardPadding?.let { TextStyleUtils.applyPadding(this@OttSubscriptionCardView, it.start, it.top, it.end, it.bottom) }
        }
        // Only an explicit true shows the divider; null or false hide it.
        binding.divider.isVisible = ottCardModel.hasDivider == true
        // Runs whatever the visibility, so a hidden divider is still styled for when it is shown.
        bindDivider()

        setupContentDescription(ottCardModel.ttsModel)
    }

    private fun setupTexts(model: OttSubscriptionCardModel) {
        bindText(binding.firstText, model.title, styling?.titleTextStyle, null)
        bindText(binding.secondText, model.subtitle1, styling?.subtitle1TextStyle, styling?.subtitlePadding)
        bindText(binding.thirdText, model.subtitle2, styling?.subtitle2TextStyle, styling?.subtitlePadding)
    }

    private fun bindText(
        text: Text,
        textModel: TextModel?,
        textStyle: TextStyle?,
        resolvedStyle: ResolvedStyle?
    ) {
        text.setOptionalText(textModel?.text)
        text.applyTextStyle(textStyle)
        // Without a padding style, the view keeps the padding it already had.
        resolvedStyle?.let { TextStyleUtils.applyPadding(text, it.start, it.top, it.end, it.bottom) }
    }

    private fun bindClick(
        model: OttSubscriptionCardModel,
        onItemClickListener: (OttSubscriptionCardModel) -> Unit
    ) {
        binding.content.setOnClickListener { onItemClickListener(model) }
    }

    private fun bindButton(
        buttonModel: ButtonModel?,
        onItemClickListener: (OttSubscriptionCardModel) -> Unit,
        ottCardModel: OttSubscriptionCardModel,
        styleName: String?
    ) {
        // The button is rebound only if it is already visible; visibility is not changed here. Its
        // activated state is reset to false before binding.
        binding.button.takeIf { it.isVisible }?.apply {
            isActivated = false
            // The button's navigation route is ignored; pressing it acts like a card click.
            buttonModel?.let { bind(styleName, buttonModel, { onItemClickListener(ottCardModel) }) }
        }
    }

    private fun bindDivider() {
        styling?.let { style ->
            val color = style.dividerStyle?.normal?.strokeColor ?: Color.TRANSPARENT
            // A stroke width from the style is converted with AppUtils.dpToPx. Otherwise the
            // dimension resource is used, which getDimension returns in pixels.
            val dividerHeight = style.dividerStyle?.normal?.strokeWidth?.let { AppUtils.dpToPx(it.toFloat(), resources) }
                ?: context.resources.getDimension(ComponentDimens.dividerHeight)

            binding.divider.run {
                setBackgroundColor(color)
                // Reassigning layoutParams, not just changing its height, makes the view lay out
                // again. toInt truncates, so 1.5 becomes 1 pixel.
                layoutParams = layoutParams.apply { this.height = dividerHeight.toInt() }
            }
        }
    }

    private fun setupContentDescription(model: TTSModel?) {
        binding.content.setTTSModel(model)
    }
}
