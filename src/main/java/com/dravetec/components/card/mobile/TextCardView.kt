/*
 * Text card bound from a TextCardModel. setup stores the model, then sets the title, click, icon,
 * optional full width, style, padding and TTS in that order. The style comes from the model's own
 * style key when present, else from the view tag, both resolved as TEXT_CARD. The style's padding
 * takes priority; the model's PaddingOverride is used only when there is no style padding, picking
 * a tablet landscape, tablet or mobile variant by screen class and orientation. onInit reads the
 * stored model and shows the icon only for selected cards.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravetec.base.common.Padding
import com.dravetec.base.common.PaddingOverride
import com.dravetec.base.extensions.applyStylePadding
import com.dravetec.base.extensions.bindTts
import com.dravetec.base.extensions.setTextOrHide
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.TextCardModel
import com.dravetec.components.databinding.IconTextItemBinding
import com.dravetec.core.base_domain.model.content_compiler.ScreenWidthClass
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.AppUtils
import com.dravetec.core.utils.UiUtils

/**
 * TextCardView is a custom view that can be used to display a card.
 *
 * Features:
 * - Displays a title with an optional icon and applies the text card style.
 * - The icon is shown on init only when the card is selected.
 */
class TextCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCardView<TextCardModel>(context, attrs, defStyleAttr) {

    private val binding: IconTextItemBinding = IconTextItemBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept so onInit can check the selection state; null until setup runs.
     */
    private var cardModel: TextCardModel? = null

    override fun onInit() {
        // A null model or a null state counts as not selected, so the icon is hidden unless
        // isSelected is exactly true.
        cardModel?.takeIf { it.state?.isSelected == true }?. let {
            binding.icon.visibility = VISIBLE
        } ?: kotlin.run {
            binding.icon.visibility = GONE
        }
    }

    override fun setup(
        tag: String?,
        cardModel: TextCardModel,
        callbacks: CardClickCallbacks<TextCardModel>
    ) {
        this.cardModel = cardModel
        val title = cardModel.cardTitle
        binding.textCardTitle.setTextOrHide(title.text)
        setOnClickListener { callbacks.onCardClickListener(cardModel) }
        // setup shows the icon whenever cardIcon is present, whatever the selection state; onInit
        // decides by selection instead.
        binding.icon.visibility = if (cardModel.cardIcon != null)
            VISIBLE else GONE
        cardModel.cardIcon?.let {
            binding.icon.setIconModel(it)
        }
        // Only true forces MATCH_PARENT width; false or null leaves the layout params as they are.
        if (cardModel.overrideWidth == true) {
            binding.root.apply {
                layoutParams = layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }

        // The model's own style key takes precedence over the tag passed in.
        val style = cardModel.style?.let {
            CardStyleModel.create(it, CardStyleModel.CardType.TEXT_CARD, stylingManager = stylingManager)
        } ?: CardStyleModel.create(tag, CardStyleModel.CardType.TEXT_CARD, stylingManager = stylingManager)

        if (style != null) {
            binding.textCardTitle.applyTextStyle(textStyle = style.textStyle)
            // The button's normal background value is used as the card's background color; without
            // it the background is left alone.
            style.buttonStyle?.normal?.background?.let {
                setBackgroundColor(it.toInt())
            }
        } else {
            // With no style, the title keeps its current text style and the background stays
            // unchanged; only an error is logged.
            AppLogger.logError(TextCardView::class.java.simpleName,
                "text card style is null")
        }

        // Falls back to the model's paddingOverride when the style or its padding is null; when
        // both are missing, the padding is not changed.
        style?.padding?.let { padding ->
            applyStylePadding(binding.root, padding)
        } ?: cardModel.paddingOverride?.let {
            applyPaddingOverride(it)
        }
        bindTts(this, cardModel.ttsModel)
    }

    /**
     * Each side is resolved on its own: a null side keeps its current pixel padding and a set side
     * is converted from dp.
     */
    fun updatePadding(padding: Padding) {
        binding.root.setPaddingRelative(
            resolveDimension(padding.start, binding.root.paddingStart),
            resolveDimension(padding.top, binding.root.paddingTop),
            resolveDimension(padding.end, binding.root.paddingEnd),
            resolveDimension(padding.bottom, binding.root.paddingBottom)
        )
    }

    fun applyPaddingOverride(paddingOverride: PaddingOverride) {
        // Only SW_600 counts as tablet; every other width class uses the mobile padding.
        val isTablet = UiUtils.getScreenSizeCategory(context) == ScreenWidthClass.SW_600
        val isLandscape = resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE

        // Example: SW_600 in landscape picks tabletLand, SW_600 in portrait picks tablet, and any
        // other width class picks mobile. If the chosen variant is null, nothing changes; there is
        // no fallback to another variant.
        val padding = when {
            isTablet && isLandscape -> paddingOverride.tabletLand
            isTablet -> paddingOverride.tablet
            else -> paddingOverride.mobile
        }

        padding?.let {
            updatePadding(it)
        }
    }

    fun resolveDimension(value: Int?, fallback: Int): Int {
        // Example: a value of 16 on a screen with density 2.0 gives 32 px, and toInt drops any
        // fraction. A null value returns the fallback, which is already in pixels.
        return value?.let { AppUtils.dpToPx(it.toFloat(), resources).toInt() }
            ?: fallback
    }
}
