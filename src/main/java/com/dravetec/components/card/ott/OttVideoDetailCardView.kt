/*
 * Renders a video detail card with artwork, title, subtitle, air date, an expandable description,
 * progress, a badge icon, subheadings and a row of generated action buttons. bind copies the model
 * and a freshly built CardStyle into the inflated FlowSubheadingsBinding and wires up clicks and
 * focus. Every user action ends in the single item click listener, with the model's clickAction
 * and metadata route set beforehand so callers can tell what happened. Focus on the root is passed
 * to the image container, which scales, shows the badge icon and swaps its selector style. Button
 * state lives in buttonModels, indexed like the model's button list, and each button click rebinds
 * that button from it.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.view.isVisible
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.applyBackground
import com.dravetec.base.extensions.applyBorder
import com.dravetec.base.extensions.bindSpeechText
import com.dravetec.base.extensions.resetFlow
import com.dravetec.base.extensions.resolveStyle
import com.dravetec.base.extensions.scaleInAnimation
import com.dravetec.base.extensions.scaleOutAnimation
import com.dravetec.base.extensions.setTextValue
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.CardModel.CardType
import com.dravetec.components.card.model.CardStyle
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.OttVideoDetailCardModel
import com.dravetec.components.databinding.FlowSubheadingsBinding
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.StyleState
import com.dravetec.core.utils.AppLogger

/**
 * The base card's bind contract is typed to OttVideoDetailCardModel, and cardType always reports
 * VIDEO_DETAIL_CARD.
 */
class OttVideoDetailCardView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseOttCard<OttVideoDetailCardModel>(context, attrs, defStyleAttr) {

    private var cardStyle: CardStyle? = null
    private var cardModel: OttVideoDetailCardModel? = null
    /**
     * Route read from the model at bind; the image click writes it back into the metadata because
     * a route button may have replaced it through setOnPlayClick.
     */
    private var navigationRoute: NavigationRouteModel? = null
    /**
     * Button style of the card; its focused and normal states feed applySelectorStyle when the
     * image container gains or loses focus.
     */
    private var elementStyle: ButtonStyle? = null
    /**
     * Image container background as it stood after applyContainerStyle, put back by the "none"
     * selector state.
     */
    private var fallbackBackground: Drawable? = null
    /**
     * One entry per model button, holding the variant currently shown (default or selected);
     * bindButton reads it by index and handleButtonClick flips it.
     */
    private var buttonModels: MutableList<ButtonModel?> = mutableListOf()
    /**
     * Set in bind; the button callbacks call it, so they must not fire before bind has run.
     */
    private lateinit var onCardItemClickListener: ((OttVideoDetailCardModel) -> Unit)
    private var currentButton: ButtonModel? = null
    private val videoDetailCardType = CardType.VIDEO_DETAIL_CARD
    override val cardType: CardType
        get() = videoDetailCardType

    /**
     * Inflated and attached to this view at construction, so all child views exist before bind.
     */
    private val binding = FlowSubheadingsBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onRelease() {
        binding.contentArtImage.release()
    }

    override fun bind(
        cardTag: String?,
        ottCardModel: OttVideoDetailCardModel,
        onItemClickListener: (item: OttVideoDetailCardModel) -> Unit,
        onItemFocusChangeListener: (item: OttVideoDetailCardModel, hasFocus: Boolean) -> Unit,
        onOptionsClickListener: (item: OttVideoDetailCardModel) -> Unit,
        shouldChangeButtonState: (item: OttVideoDetailCardModel) -> Boolean,
    ) {
        // A new style is built on every bind, so all style-derived fields below are refreshed
        // together.
        cardStyle = CardStyle.create(null, stylingManager)
        cardModel = ottCardModel
        navigationRoute = ottCardModel.metaData?.navigationRoute
        onCardItemClickListener = onItemClickListener
        elementStyle = cardStyle?.buttonStyle


        ottCardModel.image?.let(binding.contentArtImage::bind)
        // Style values are applied first; the model's texts then overwrite only the parts the
        // model supplies.
        binding.title.setText(cardStyle?.caption)
        binding.subtitle.setText(cardStyle?.subtitle)
        binding.originalAirDate.setText(cardStyle?.title)
        ottCardModel.title?.let { binding.title.setTextValue(it.text) }
        ottCardModel.subtitle?.let { binding.subtitle.setTextValue(it.text) }
        ottCardModel.originalAirDate?.let { binding.originalAirDate.setTextValue(it.text) }

        // The trailing lambda runs on the show-more action and marks the model with
        // ShowMoreDescription, so the shared item listener can tell it apart from a play or button
        // click.
        binding.ellipsizedText.bindText(
            cardStyle?.descriptionText,
            ottCardModel.description,
        ) {
            cardModel?.clickAction = ClickAction.ShowMoreDescription
            cardModel?.let { onItemClickListener(it) }
        }

        ottCardModel.progress?.let {
            binding.progressBar.bindModel(cardStyle?.progressLabel, it)
        }
        applyContainerStyle(cardStyle?.imageContainerStyle)

        // The badge icon is bound but kept hidden; the image container's focus handler shows it
        // only while focused.
        ottCardModel.badge?.iconModel?.let {
            binding.icon.bindIcon(it)
            binding.icon.isVisible = false
        }


        setupSubheadings(ottCardModel.subheadings)
        // A null clickAction marks a plain card click, and the route saved at bind is restored
        // because setOnPlayClick may have overwritten the metadata route. If that saved route is
        // null, the metadata keeps its current value.
        binding.imageContainer.setOnClickListener {
            ottCardModel.clickAction = null
            navigationRoute?.let { ottCardModel.metaData?.navigationRoute = it }
            onItemClickListener(ottCardModel)
        }

        // Focus landing on the root is handed to the image container, so its focus handler, not
        // the root, drives scaling and styling.
        binding.root.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                binding.imageContainer.requestFocus()
            }
        }

        binding.imageContainer.setOnFocusChangeListener { view, hasFocus ->
            onItemFocusChangeListener(ottCardModel, hasFocus)
            // Focused means scaling to 1.05, showing the badge and applying the focused selector
            // style; losing focus reverses all three with the normal style.
            if (hasFocus) {
                val animation = scaleOutAnimation(1.05f, 0.5f, true)
                animation.setAnimationListener(ScaleOutAnimationListener())
                view.startAnimation(animation)
                binding.icon.isVisible = true
                applySelectorStyle(elementStyle?.focused)
            } else {
                val animation = scaleInAnimation(1.05f, 0.5f, true)
                animation.setAnimationListener(ScaleInAnimationListener())
                view.startAnimation(animation)
                binding.icon.isVisible = false
                applySelectorStyle(elementStyle?.normal)
            }
        }

        // Each model button is reduced to the variant it currently shows: the selected variant
        // when that reports isSelected, otherwise the default. When the model has no buttons, the
        // list keeps entries from an earlier bind, but addButtons then creates no buttons that
        // would read it.
        ottCardModel.buttons?.let { buttons ->
            buttonModels.clear()
            buttonModels.addAll(buttons.map { resolveButtonModel(it) })
        }
        addButtons(binding.primaryButtons, ottCardModel.buttons, cardStyle?.buttonText)
        setupContentDescription(ottCardModel.contentDescription)
    }

    /**
     * Resolves the card's icon style against the button's context; nothing happens if the style is
     * missing or does not resolve.
     */
    private fun setIconSize(button: Button) {
        cardStyle?.iconStyle?.let { entity ->
            entity.resolveStyle(button.context)?.let { resolvedIconStyle ->
                button.setIconSize(resolvedIconStyle.iconSize)
            }
        }
    }

    /**
     * Used for buttons that carry a route: the route goes into the model metadata and clickAction
     * is cleared, so the listener sees a navigation click.
     */
    private fun setOnPlayClick(navigationRoute: NavigationRouteModel?) {
        cardModel?.let { ottCardModel ->
            ottCardModel.metaData?.navigationRoute = navigationRoute
            ottCardModel.clickAction = null
            onCardItemClickListener(ottCardModel)
        }
    }

    private fun setupContentDescription(ttsModel: TTSModel?) {
        binding.imageContainer.bindSpeechText(ttsModel)
    }

    private fun setupSubheadings(subheadingsModel: SubheadingsModel?) {
        binding.subheadings.bindModel(
            subheadingsModel,
            cardStyle?.primarySubheading,
            cardStyle?.secondarySubheading,
            cardStyle?.tertiarySubheading,
        )
    }


    /**
     * Only two selector types act: "border" draws a stroke when both width and color are set, and
     * "none" puts back the saved background. Any other type, null included, is only logged.
     */
    private fun applySelectorStyle(styleState: StyleState?) {
        when (styleState?.type) {
            "border" -> {
                styleState?.let {
                    if (it.strokeWidth != null && it.strokeColor != null) {
                        binding.imageContainer.applyBorder(it.strokeWidth, it.strokeColor)
                    }
                }
            }

            "none" -> {
                binding.imageContainer.background = fallbackBackground
            }

            else -> {
                AppLogger.logInfo(OttVideoDetailCardView::class.java.simpleName, "::applied not supported selector type ${styleState?.type}")
            }
        }
    }

    /**
     * Example: a model whose selectedVariant has isSelected true yields that variant; otherwise it
     * yields defaultButton, which may itself be null.
     */
    private fun resolveButtonModel(model: ButtonModel?): ButtonModel? {
        if (model == null) {
            return null
        }
        return if (model.selectedVariant?.isSelected == true) {
            model.selectedVariant
        } else {
            model.defaultButton
        }
    }

    /**
     * The stored variant at this index takes precedence over the raw model. The click callback
     * goes to setOnPlayClick when a route is supplied and to handleButtonClick otherwise, then
     * calls bindButton again so the button redraws from the updated buttonModels entry.
     */
    private fun bindButton(caption: String?, button: Button, index: Int, model: ButtonModel) {
        button.setup(caption, buttonModels[index] ?: model, { route ->
            route?.run(::setOnPlayClick) ?: kotlin.run { handleButtonClick(index, model) }
            bindButton(caption, button, index, model)
        })
    }

    // Switches the button at the given index between its default and selected variant
    private fun handleButtonClick(index: Int, model: ButtonModel) {
        val currentButtonIsSelected = currentButton == model.defaultButton
        if (currentButtonIsSelected && model.selectedVariant != null) {
            cardModel?.clickAction = ClickAction.find(model.defaultButton?.analytics?.name)
        } else {
            cardModel?.clickAction = ClickAction.find(model.selectedVariant?.analytics?.name)
        }

        // Example: if the entry equals defaultButton, it becomes selectedVariant and clickAction
        // comes from the default's analytics name; the next click finds the selected variant,
        // restores the default and reports the selected variant's name. Without a selectedVariant
        // the entry stays unchanged. The clickAction set here replaces whatever the block above
        // chose.
        if (buttonModels[index] == model.defaultButton) {
            buttonModels[index] = model.selectedVariant ?: buttonModels[index]
            cardModel?.clickAction = ClickAction.find(model.defaultButton?.analytics?.name)
        } else {
            buttonModels[index] = model.defaultButton
            cardModel?.clickAction = ClickAction.find(model.selectedVariant?.analytics?.name)
        }

        cardModel?.let { onCardItemClickListener(it) }
    }

    /**
     * Hides the Flow for a null or empty list; otherwise rebuilds one Button per model.
     */
    private fun addButtons(flow: Flow, buttons: List<ButtonModel>?, buttonTextStyleEntity: String?) {
        if (buttons.isNullOrEmpty()) {
            flow.isVisible = false
        } else {
            flow.isVisible = true

            // The buttons of an earlier bind leave the layout with their ids.
            flow.referencedIds.forEach { id -> binding.contentLayout.findViewById<View>(id)?.let(binding.contentLayout::removeView) }
            flow.resetFlow()
            buttons.forEachIndexed { index, it ->
                val buttonView = Button(context)
                buttonView.setCaption(it.caption)
                // Padding of 8dp vertically and 16dp horizontally, converted to pixels for the
                // current display.
                val verticalPadding = TextStyleUtils.dpToPx(8, context)
                val horizontalPadding = TextStyleUtils.dpToPx(16, context)
                buttonView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                buttonView.isFocusable = true
                buttonView.isFocusableInTouchMode = true

                buttonView.applyGravity(Button.Gravity.LEFT, 0, 0, TextStyleUtils.dpToPx(4, context), 0)
                // Flow tracks its members by id, so each generated button needs a unique id before
                // flow.addView.
                buttonView.id = View.generateViewId()
                setIconSize(buttonView)

                bindButton(buttonTextStyleEntity, buttonView, index, it)
                // Inserted at its list index, so the buttons take the first child slots of
                // contentLayout in model order.
                binding.contentLayout.addView(buttonView, index)
                flow.addView(buttonView)
            }
        }
    }

    private fun applyContainerStyle(containerStyleEntity: StyleEntity?) {
        // The background comes from the card's container style, while the corners come from the
        // passed image container style.
        binding.imageContainer.applyBackground(cardStyle?.containerStyle?.resolvedStyle)
        containerStyleEntity?.resolvedStyle?.let {
            TextStyleUtils.applyCorners(
                binding.imageContainer,
                it.cornerLeftTop,
                it.cornerRightTop,
                it.cornerRightBottom,
                it.cornerLeftBottom
            )
        }
        // Captured after the background and corners are set, so the "none" selector state restores
        // exactly this look, including after a border was applied on focus.
        fallbackBackground = binding.imageContainer.background
    }

    private class ScaleOutAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {}

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    private class ScaleInAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {}

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    companion object
}
