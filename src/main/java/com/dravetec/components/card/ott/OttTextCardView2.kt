/*
 * Renders a text card with an optional icon and a divider, and styles it from an OttStyleModel.
 * bind is the entry point: it stores the model, resolves the style, then applies text style,
 * padding, title, icon, listeners, divider, icon colour, title padding and speech text, in that
 * order. The title view holds the click and focus listeners. Because the card adds its children's
 * states to its own, a focus change on the title triggers drawableStateChanged, which recolours
 * the icon from the primary or secondary style. styleModel and currentModel are shared by bind and
 * the helpers, and both stay null until the first bind.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.ViewAnimations
import com.dravetec.base.extensions.applyText
import com.dravetec.base.extensions.setSpeechText
import com.dravetec.base.extensions.toResolvedStyle
import com.dravetec.components.R
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.OttStyleModel
import com.dravetec.components.card.model.OttTextCardModel
import com.dravetec.components.databinding.IconTextCardBinding
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.utils.StyleResolver
import com.dravetec.core.utils.AppUtils

class OttTextCardView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseOttCard<OttTextCardModel>(context, attrs, defStyleAttr) {

    /**
     * Inflated with this card as the parent, so the layout's title, icon and divider become
     * children of the card itself.
     */
    private val binding = IconTextCardBinding.inflate(LayoutInflater.from(context), this)

    private var styleModel: OttStyleModel? = null
    /**
     * Kept so updateIconColor can choose the primary or secondary style when it runs from
     * drawableStateChanged, outside bind.
     */
    private var currentModel: OttTextCardModel? = null

    init {
        // Merges the children's drawable states into the card's, so a focus or press change on the
        // title reaches drawableStateChanged here.
        setAddStatesFromChildren(true)
    }

    override val cardType: CardStyleModel.CardType
        get() = CardStyleModel.CardType.TEXT_CARD

    override fun bind(
        defaultStyleKey: String?,
        ottCardModel: OttTextCardModel,
        onItemClickListener: (OttTextCardModel) -> Unit,
        onItemFocusChangeListener: (OttTextCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttTextCardModel) -> Unit,
        shouldChangeButtonState: (OttTextCardModel) -> Boolean
    ) {
        // Stored first so that a state change raised during the rest of bind already sees the new
        // model in updateIconColor.
        currentModel = ottCardModel

        // The card's own style key wins; the default key is used when it is missing or doesn't resolve.
        styleModel =
            ottCardModel.styleKey?.let {
                OttStyleModel.resolve(it, stylingManager)
            } ?: OttStyleModel.resolve(defaultStyleKey, stylingManager)

        // Runs after the style is resolved because bindTexts reads styleModel; calling it earlier
        // would apply the previous card's style.
        bindTexts(ottCardModel)

        if (styleModel?.hasPadding == true) {
            TextStyleUtils.setPaddingNumberValues(binding.root, 22, 0, 22, 0)
        }

        binding.title.applyText(ottCardModel.title?.text)

        // A card without an icon hides it with GONE, so the layout closes the gap, and
        // setIconModel is called only when an icon exists.
        binding.icon.visibility = if (ottCardModel.icon != null) View.VISIBLE else View.GONE
        ottCardModel.icon?.let {
            binding.icon.setIconModel(it)
        }

        binding.title.setOnClickListener {
            onItemClickListener.invoke(ottCardModel)
        }

        // The callback fires on both gain and loss of focus, but the scale animation on the whole
        // card runs only when the style has padding.
        binding.title.setOnFocusChangeListener { _, isFocused ->
            onItemFocusChangeListener.invoke(ottCardModel, isFocused)
            if (isFocused) {
                if (styleModel?.hasPadding == true) {
                    val animSet =
                        ViewAnimations.scaleOutAnimation(
                            1.05f,
                            0.5f,
                            true
                        )
                    animSet.setAnimationListener(FocusGainedAnimationListener())
                    startAnimation(animSet)
                }
            } else {
                if (styleModel?.hasPadding == true) {
                    val animSet =
                        ViewAnimations.scaleInAnimation(
                            1.05f,
                            0.5f,
                            true
                        )
                    animSet.setAnimationListener(FocusLostAnimationListener())
                    startAnimation(animSet)
                }
            }
        }

        // The divider's padding copies the container style's resolved values, and any missing side
        // becomes 0.
        binding.divider.visibility = if (ottCardModel.dividerVisible) View.VISIBLE else View.GONE
        applyDividerStyle()
        TextStyleUtils.setPaddingNumberValues(
            binding.divider,
            styleModel?.containerStyle?.resolved?.paddingStart ?: 0,
            styleModel?.containerStyle?.resolved?.paddingTop ?: 0,
            styleModel?.containerStyle?.resolved?.paddingEnd ?: 0,
            styleModel?.containerStyle?.resolved?.paddingBottom ?: 0
        )

        // Called here so the icon gets its colour for the current state at once, without waiting
        // for the next state change.
        updateIconColor()

        // A null titleStyle leaves the title padding and icon margin as they were.
        applyTitleStyle(styleModel?.titleStyle)

        setupContentDescription(ottCardModel.ttsModel)
    }

    private fun setupContentDescription(ttsModel: TTSModel?) {
        binding.title.setSpeechText(ttsModel)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        updateIconColor()
    }

    fun bindTexts(model: OttTextCardModel) {
        // Null metaData counts as secondary, the same rule updateIconColor uses, so text style and
        // icon colour come from the same branch.
        val isPrimary = model.metaData?.isPrimaryLayout == true

        if (isPrimary) {
            binding.title.applyTextStyle(styleModel?.primaryTextStyle)
            binding.title.setStyleModel(styleModel?.primaryStyle)
        } else {
            binding.title.applyTextStyle(styleModel?.secondaryTextStyle)
            binding.title.setStyleModel(styleModel?.secondaryStyle)
        }
    }

    fun applyTitleStyle(styleEntity: StyleEntity?) {
        styleEntity?.let { style ->
            val resolved = style.toResolvedStyle(context)

            // Each side falls back to 0 when unresolved, goes through AppUtils.dpToPx, and is then
            // truncated by toInt(), so a result of 16.7 becomes 16.
            binding.title.setPaddingRelative(
                AppUtils.dpToPx(
                    resolved?.paddingStart?.toFloat() ?: 0f,
                    resources
                ).toInt(),
                AppUtils.dpToPx(
                    resolved?.paddingTop?.toFloat() ?: 0f,
                    resources
                ).toInt(),
                AppUtils.dpToPx(
                    resolved?.paddingEnd?.toFloat() ?: 0f,
                    resources
                ).toInt(),
                AppUtils.dpToPx(
                    resolved?.paddingBottom?.toFloat() ?: 0f,
                    resources
                ).toInt()
            )

            // The icon's end margin reuses the title's end padding, so both are set from one
            // value.
            binding.icon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginEnd = AppUtils.dpToPx(
                    resolved?.paddingEnd?.toFloat() ?: 0f,
                    resources
                ).toInt()
            }
        }
    }

    fun applyDividerStyle() {
        // With no resolved style, the divider keeps its current colour and height.
        styleModel?.let { styleModel ->
            val styleEntity = styleModel.dividerStyle

            // A width from the style goes through dpToPx; otherwise the divider_height dimension
            // is used, which getDimension already returns in pixels.
            val strokeWidth =
                styleEntity?.normal?.strokeWidth?.let { AppUtils.dpToPx(it.toFloat(), resources) }
                    ?: context.resources.getDimension(R.dimen.divider_height)
            // Without a stroke colour, the divider still takes up its height but draws nothing
            // visible.
            val strokeColor = styleEntity?.normal?.strokeColor ?: Color.TRANSPARENT

            binding.divider.setBackgroundColor(strokeColor)
            // Reassigning layoutParams, rather than only changing the existing object, makes the
            // view request a new layout so the new height takes effect.
            binding.divider.layoutParams = binding.divider.layoutParams.apply {
                height = strokeWidth.toInt()
            }
        }
    }

    fun updateIconColor() {
        val isPrimary = currentModel?.metaData?.isPrimaryLayout == true
        val styleToUse =
            if (isPrimary) styleModel?.primaryStyle
            else styleModel?.secondaryStyle

        // The state is resolved against the title, the child that takes focus, not against the
        // card. A null style or colour leaves the icon's colour unchanged.
        val iconColor = StyleResolver
            .resolveState(binding.title, styleToUse)
            ?.let { it.iconColor }

        iconColor?.let {
            binding.icon.setIconColor(it.toInt())
        }
    }

    companion object
}
