package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.dravetec.base.extensions.resetFlow
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.OttInfoDetailCardModel
import com.dravetec.components.card.model.OttInfoDetailCardStyle
import com.dravetec.components.databinding.CardLayoutBinding
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.extensions.isScreenReaderEnabled
import com.dravetec.core.extensions.sendAccessibilityAnnouncement
import com.dravetec.core.styling.model.entity.ButtonStyle

/**
 * A custom view for displaying information cards with various configurable properties.
 *
 * This class is responsible for handling the visual representation of the info detail card,
 * including badges, descriptions, subheadings, and buttons.
 *
 * @constructor Creates an instance of `OttInfoDetailCardView`.
 *
 * @param context The context in which the view is created.
 * @param attrs The attributes from XML for the view.
 * @param defStyleAttr The default style attribute, if any.
 */
internal class OttInfoDetailCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseOttCard<OttInfoDetailCardModel>(context, attrs, defStyleAttr) {
    /**
     * The style model currently applied to the card.
     */
    private var styleModel: OttInfoDetailCardStyle? = null

    /**
     * The card model currently bound to the view.
     */
    private var cardModel: OttInfoDetailCardModel? = null

    /**
     * Listener for click events on the card.
     */
    private var onItemClickListener: ((OttInfoDetailCardModel) -> Unit)? = null

    /**
     * Listener for focus change events on the card.
     */
    private var onItemFocusChangeListener: ((OttInfoDetailCardModel, Boolean) -> Unit)? = null

    /**
     * A callback function that takes an `OttInfoDetailCardModel` instance and returns a `Boolean`.
     * This function is used to determine whether the state of the button associated with
     * the `OttInfoDetailCardModel` should be changed. If it returns `true`,
     * the button's state will be toggled; otherwise, it remains unchanged.
     */
    private var shouldChangeButtonState: ((OttInfoDetailCardModel) -> Boolean)? = null

    /**
     * Specifies the type of card associated with this view, in this case, it represents an info detail card.
     */
    override val cardType: CardStyleModel.CardType = CardStyleModel.CardType.INFO_DETAIL_CARD

    /**
     * Inflated with attachToParent true, so the layout's root becomes a child of this card.
     */
    private val binding = CardLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Binds the data from the ottCardModel to the views.
     *
     * This method updates the UI elements with the provided model data.
     *
     * @param styleName The style to be applied to the view.
     * @param ottCardModel The model containing data for the card.
     * @param onItemClickListener A callback for click events on items.
     * @param onItemFocusChangeListener A callback for focus change events on items.
     * @param onOptionsClickListener A callback for options click events.
     * @param shouldChangeButtonState A callback to determine if button state should be changed.
     */
    override fun bind(
        styleName: String?,
        ottCardModel: OttInfoDetailCardModel,
        onItemClickListener: (OttInfoDetailCardModel) -> Unit,
        onItemFocusChangeListener: (OttInfoDetailCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttInfoDetailCardModel) -> Unit,
        shouldChangeButtonState: (OttInfoDetailCardModel) -> Boolean
    ) {
        cardModel = ottCardModel
        this.onItemClickListener = onItemClickListener
        this.onItemFocusChangeListener = onItemFocusChangeListener
        this.shouldChangeButtonState = shouldChangeButtonState
        styleModel = OttInfoDetailCardStyle.create(styleName, stylingManager)
        // The "play" entry is the primary button, wrapped in a one-item list so setupButtons
        // handles it like the secondary group. It is null when buttons is null or has no "play"
        // key.
        val primaryButton = ottCardModel.buttons?.get("play")?.run { listOf(this) }
        // Every other entry becomes a secondary button, in the map's iteration order.
        val secondaryButtons = ottCardModel.buttons?.filterKeys { it != "play" }?.values?.toList()
        // These lists hold the variant currently shown for each button. Each is index-aligned with
        // primaryButton or secondaryButtons, and setupButton replaces entries when a click toggles
        // the state.
        val buttonModels = mutableListOf<ButtonModel?>()
        val secondaryButtonModels = mutableListOf<ButtonModel?>()
        // The alternate is used only when its enabled is exactly true. A null or false enabled
        // falls back to original, which may itself be null.
        primaryButton?.forEach { buttonModel ->
            buttonModels += buttonModel.alternate?.takeIf { it.enabled == true } ?: buttonModel.original
        }
        secondaryButtons?.forEach { buttonModel ->
            // Only add the alternate button if it's enabled, otherwise add the original button
            secondaryButtonModels += buttonModel.alternate?.takeIf { it.enabled == true } ?: buttonModel.original
        }
        setupBadge(ottCardModel.badge)
        setupDescription(ottCardModel.description)
        setupSubheadings(ottCardModel.subheadings)
        // Secondary buttons are set up before the primary one. The primary button is then inserted
        // at container index 0, ahead of them. With a screen reader on, it also overwrites
        // nextFocusDownId and nextFocusRightId. With no "play" entry, the first secondary button
        // stays the focus target.
        setupButtons(secondaryButtons, styleModel?.secondaryButtonStyle, binding.secondaryButtons, secondaryButtonModels)
        setupButtons(primaryButton, styleModel?.primaryButtonStyle, binding.primaryButtons, buttonModels)
        setupProgressBar(ottCardModel.progressBar)
        // A null speechText clears contentDescription. The announcement is sent only when text is
        // present, and it is sent on every bind.
        val speechText = ottCardModel.tts?.speechText
        contentDescription = speechText
        if (speechText != null) {
            context.sendAccessibilityAnnouncement(contentDescription.toString())
        }
    }

    /**
     * Without a badge model, the badge is set to GONE.
     */
    private fun setupBadge(badgeModel: BadgeModel?) = with(binding.badge) model@{
        badgeModel?.run {
            isVisible = true
            this@model.bind(styleModel?.badgeStyle, this)
        } ?: run {
            isVisible = false
        }
    }

    private fun setupDescription(textModel: TextModel?) = with(binding.text) description@{
        bindText(styleModel?.descriptionStyle, textModel) {
            // The bound model is mutated first so the click listener can tell a "show more" tap
            // from a button click.
            cardModel?.clickAction = ClickAction.ShowMoreDescription
            cardModel?.let { onItemClickListener?.invoke(it) }
        }
    }

    private fun setupProgressBar(progressBarModel: ProgressBarModel?) = with(binding) progress@{
        // Progress shows only when percentile is above 0. Otherwise the bar and text become
        // INVISIBLE rather than GONE, so they keep their space.
        progressBarModel?.takeIf { it.percentile > 0.0 }?.run {
            progressBar.isVisible = true
            secondaryText.isVisible = true
            // The progress bar's view tag is passed as the style name.
            progressBar.bindModel(progressBar.tag.toString(), this)
            secondaryText.applyTextStyle(styleModel?.progressStyle)
            // For example, watchedMinutes 12 shows "12m".
            secondaryText.text = "${watchedMinutes}m"
        } ?: run {
            progressBar.isInvisible = true
            secondaryText.isInvisible = true
        }
    }

    private fun setupSubheadings(model: SubheadingsModel?) {
        binding.subheadings.bindModel(
            model,
            styleModel?.primarySubheadingsStyle,
            styleModel?.secondarySubheadingsStyle,
            styleModel?.spacing
        )
    }

    private fun setupButtons(
        buttonModels: List<ButtonModel>?,
        buttonStyle: ButtonStyle?,
        flow: Flow,
        initialList: MutableList<ButtonModel?>
    ) = with(binding) buttons@{
        // Called before any button is added to this flow; the buttons of an earlier bind leave the container.
        flow.referencedIds.forEach { id -> container.findViewById<View>(id)?.let(container::removeView) }
        flow.resetFlow()
        buttonModels?.forEachIndexed { i, it ->
            val button = Button(context).apply {
                iconSize = 16
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                // This gives 8dp vertical and 16dp horizontal padding, converted to pixels.
                with(TextStyleUtils.dpToPx(8, context)) {
                    val horizontal = TextStyleUtils.dpToPx(16, context)
                    setPadding(horizontal, this, horizontal, this)
                }
                isFocusable = true
                isFocusableInTouchMode = true
            }
            button.setupButton(i, it, initialList)
            buttonStyle?.run { button.setStyle(this) }
            // The 5dp value is passed only when the label has text. A blank label, such as an
            // icon-only button, passes 0.
            with(if (it.textModel.text.isBlank()) 0 else TextStyleUtils.dpToPx(5, context)) {
                button.applyGravity(Button.Gravity.LEFT, 0, 0, this, 0)
            }
            // Flow and nextFocus*Id refer to views by id, so every new button needs a unique one.
            button.id = View.generateViewId()
            binding.container.addView(button, i)
            flow.addView(button)
            // Only the first button of each group is considered, and only while a screen reader is
            // enabled.
            if (i == 0 && context.isScreenReaderEnabled()) {
                nextFocusDownId = button.id
                nextFocusRightId = button.id
            }
        }
    }

    /**
     * Configures this button with the variant stored at list[index]. When a click changes state,
     * it swaps the variant in the shared list and calls itself again to rebind the same Button. If
     * the stored variant is null, the outer buttonModel is used.
     */
    private fun Button.setupButton(
        index: Int,
        buttonModel: ButtonModel,
        list: MutableList<ButtonModel?>
    ) {
        setup(
            styleName = null,
            model = list[index] ?: buttonModel,
            onItemFocusChangeListener = { _, isFocused ->
                cardModel?.run {
                    // Focus events report the card model, not the button model.
                    onItemFocusChangeListener?.invoke(this, isFocused)
                }
            },
            onItemClickListener = { navigationRoute ->
                navigationRoute?.let { cardModel?.metaData?.navigationRoute = it }
                cardModel?.clickAction = ClickAction.fromActionName(
                    when (list[index]) {
                        // The action name comes from the variant shown at click time. It is
                        // resolved before the toggle below changes list[index].
                        buttonModel.original -> buttonModel.original?.analyticsMetadata?.actionName
                        else -> buttonModel.alternate?.analyticsMetadata?.actionName
                    }
                )
                if (cardModel?.let { shouldChangeButtonState?.invoke(it) } == true) {
                    // This toggle is applied only when shouldChangeButtonState returns true for
                    // the card.
                    list[index] = when (list[index]) {
                        buttonModel.original -> {
                            // With no alternate, the current entry is kept.
                            buttonModel.alternate ?: list[index]
                        }
                        else -> {
                            // Any entry that is not the original, including null, switches back to
                            // original.
                            buttonModel.original
                        }
                    }
                    // Call setupButton recursively
                    setupButton(index, buttonModel, list)
                }
                cardModel?.let { onItemClickListener?.invoke(it) }
            }
        )
    }

    companion object
}
