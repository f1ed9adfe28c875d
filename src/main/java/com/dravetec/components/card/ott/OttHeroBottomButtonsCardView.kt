/*
 * Renders an OTT hero card from an OttHeroBottomButtonsCardModel into views that a subclass
 * supplies: image, badge, title, description, progress bar, a row of subheading badges and a row
 * of generated buttons. bind() is the entry point: it resolves the card style, stores the model,
 * seeds a per-index button state list and then runs each setup step in turn. A button press either
 * toggles that index between its default and alternate model and rebinds the button, or, when the
 * press carries a route, writes the route into the model's metadata. Both paths, like a card
 * click, pass the same mutated card model to the item click listener. Focus within the button row
 * is narrowed so the D-pad moves one button at a time and re-enters the row at the first button.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.resolveStyle
import com.dravetec.base.extensions.setTextValue
import com.dravetec.base.extensions.setTtsContent
import com.dravetec.components.ComponentDimens
import com.dravetec.components.badge.Badge
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.badge.model.BadgeType
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.OttHeroBottomButtonsCardModel
import com.dravetec.components.card.model.OttMetaDataModel
import com.dravetec.components.image.Image
import com.dravetec.components.progress_view.ProgressBar
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.text.Text
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.model.entity.TextStyle

abstract class OttHeroBottomButtonsCardView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : BaseOttCard<OttHeroBottomButtonsCardModel>(context, attrs, defStyleAttr) {

    abstract val root: View
    /**
     * Each of these views may be null, and every setup step below then skips it.
     */
    abstract val image: Image?
    abstract val badge: Badge?
    abstract val title: Text?
    abstract val description: Text?
    abstract val progressBar: ProgressBar?
    abstract val subheadingsRoot: LinearLayout?
    abstract val buttonsRoot: LinearLayout?

    private var cardStyle: CardStyleModel? = null
    /**
     * Stored by bind(); the card click, a button toggle and a routed press all report through it,
     * and nothing is reported before bind() runs.
     */
    private var itemClickListener: ((OttHeroBottomButtonsCardModel) -> Unit)? = null

    /**
     * This is the caller's own model instance, not a copy: clicks overwrite its metaData and
     * clickAction before handing it back, so the listener always sees the latest click's values.
     */
    private lateinit var cardModel: OttHeroBottomButtonsCardModel
    private var primaryButtonModel: ButtonModel? = null

    // Currently displayed state of each button, by index
    private val buttonModels = arrayListOf<ButtonModel?>()

    /**
     * The card itself is not a focus target here; D-pad focus is meant to rest on the buttons in
     * buttonsRoot.
     */
    init {
        isFocusable = false
        isFocusableInTouchMode = false
    }

    private fun setIconSize(button: Button) {
        // Leaves the button's icon size untouched unless the card style has an icon style that
        // resolves for this context.
        cardStyle?.let { style ->
            style.iconStyle?.let { iconStyle ->
                iconStyle.resolveStyle(button.context)?.let { resolved ->
                    button.setIconSize(resolved.iconSize)
                }
            }
        }
    }

    private fun setOnPlayClick(model: NavigationRouteModel) {
        // The route is stored only if metaData already exists; clickAction is cleared so the
        // listener can tell a routed press from a toggle.
        cardModel.metaData?.route = model
        cardModel.clickAction = null
        itemClickListener?.invoke(cardModel)
    }

    private fun setupBadge(model: BadgeModel?) {
        badge?.let { badge ->
            if (model != null) {
                // Shown only when the model has a badge; otherwise the view is hidden so a
                // recycled card does not keep a stale badge.
                badge.visibility = VISIBLE
                badge.bind(cardStyle?.badgeTextStyle, model)
            } else {
                badge.visibility = GONE
            }
        }
    }

    private fun setupButtons(list: List<ButtonModel>?) {
        buttonsRoot?.let { buttonsRoot ->
            buttonsRoot.removeAllViews()

            if (list.isNullOrEmpty()) {
                buttonsRoot.visibility = GONE
                return@let
            } else {
                buttonsRoot.visibility = VISIBLE
            }

            // The index ties each button to its slot in buttonModels, which bind() filled from the
            // same list, so both have the same length.
            list.forEachIndexed { index, model ->
                val button = Button(buttonsRoot.context).apply {
                    id = View.generateViewId()
                    setIconSize(this)
                    // Passes `this`, the new Button, while it is still being configured, so its
                    // state and callbacks are set before it is added to the row.
                    setWidthInitialized(true)
                    bindButton(cardStyle?.buttonCaption, this, index, model)
                    // Example with four buttons: focusing index 2 makes indices 1, 2 and 3
                    // focusable and index 0 not.
                    setOnFocusChangeListener { view, hasFocus ->
                        if (hasFocus) {
                            setFocusableAroundIndex(index)
                        } else {
                            // Once focus leaves the row, only the first button stays reachable
                            this@OttHeroBottomButtonsCardView.buttonsRoot?.post {
                                // Posted so the check runs after focus has settled; moving focus
                                // to a neighbour button then keeps the wider focus set instead of
                                // resetting it.
                                if (!hasFocusedButton()) {
                                    restrictFocusToFirstButton()
                                }
                            }
                        }
                    }
                    setButtonPadding(this)
                }

                buttonsRoot.addView(button, createButtonLayoutParams())
            }

            // Until a button is focused, only the first one can take focus, so entering the row
            // always lands on index 0.
            restrictFocusToFirstButton()
        }
    }

    private fun setupContentDescription(model: TTSModel?) {
        // Must run after setupButtons; with no buttons the first child is null and no TTS content
        // is set.
        val tts = buttonsRoot?.getChildAt(0)
        tts?.setTtsContent(model)
    }

    private fun setupImage(model: OttHeroBottomButtonsCardModel) {
        // With no image in the model, the image view is left as it was.
        model.image?.let { image?.bind(it) }
    }

    private fun setupSubheadings(list: List<BadgeModel>?) {
        subheadingsRoot?.apply {
            removeAllViews()

            if (list.isNullOrEmpty()) {
                visibility = GONE
                // apply is inline, so this return leaves setupSubheadings entirely.
                return
            } else {
                visibility = VISIBLE
            }

            list.forEach { model ->
                val badge = Badge(context)

                badge.bind(
                    if (model.badgeType == BadgeType.BADGE) {
                        // Items of type BADGE use the badge label style; every other type uses the
                        // subheading label style.
                        cardStyle?.badgeLabel
                    } else {
                        cardStyle?.subheadingLabel
                    },
                    model.apply {
                        // Writes the icon size into the caller's BadgeModel, changing the shared
                        // subheading model itself.
                        iconModel?.size = resources.getDimensionPixelSize(ComponentDimens.badgeIconSize)
                    },
                )

                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                val spacing = context.resources.getDimensionPixelSize(ComponentDimens.subheadingSpacing)
                val marginStart = params.marginStart
                val marginTop = params.topMargin
                val marginBottom = params.bottomMargin
                params.marginStart = marginStart
                params.topMargin = marginTop
                // Start, top and bottom are written back with the fresh params' own values; only
                // the end margin changes, so every badge, the last one included, is followed by
                // the spacing.
                params.marginEnd = spacing
                params.bottomMargin = marginBottom
                params.gravity = Gravity.CENTER_VERTICAL
                addView(badge, params)
            }
        }
    }

    /**
     * Open so subclasses can change how buttons are spaced; by default each button gets the button
     * spacing as its end margin and is centred vertically.
     */
    open fun createButtonLayoutParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        val spacing = resources.getDimensionPixelSize(ComponentDimens.buttonSpacing)
        val marginStart = params.marginStart
        val marginTop = params.topMargin
        val marginBottom = params.bottomMargin
        params.marginStart = marginStart
        params.topMargin = marginTop
        params.marginEnd = spacing
        params.bottomMargin = marginBottom
        params.gravity = Gravity.CENTER_VERTICAL
        return params
    }

    fun hasFocusedButton(): Boolean {
        // True while any button in the row, rather than the card itself, holds focus.
        return buttonsRoot?.focusedChild != null
    }

    // Only the focused button and its direct neighbours can take focus
    internal fun setFocusableAroundIndex(index: Int) {
        buttonsRoot?.children?.forEachIndexed { idx, view ->
            if (idx < index - 1 || idx > index + 1) {
                view.isFocusable = false
                view.isFocusableInTouchMode = false
            } else {
                view.isFocusable = true
                view.isFocusableInTouchMode = true
            }
        }
    }

    fun restrictFocusToFirstButton() {
        buttonsRoot?.children?.forEachIndexed { index, view ->
            if (index == 0) {
                view.isFocusable = true
                view.isFocusableInTouchMode = true
            } else {
                view.isFocusable = false
                view.isFocusableInTouchMode = false
            }
        }
    }

    fun bindButton(caption: String?, button: Button, index: Int, element: ButtonModel) {
        // Shows the toggled state stored for this index when there is one; if the slot is null it
        // falls back to the original element. The index must be within buttonModels, which bind()
        // sizes to the buttons list.
        buttonModels[index]?.let { state ->
            button.setup(caption, state, { route ->
                if (route == null) {
                    onButtonSelected(index, element)
                } else {
                    setOnPlayClick(route)
                }
                // Re-runs setup on the same Button after every press, so it shows the state just
                // written by onButtonSelected and gets a fresh callback.
                bindButton(caption, button, index, element)
            })
        } ?: run {
            button.setup(caption, element, { route ->
                if (route == null) {
                    onButtonSelected(index, element)
                } else {
                    setOnPlayClick(route)
                }
                bindButton(caption, button, index, element)
            })
        }
    }

    internal fun setupClickListener() {
        this.setOnClickListener {
            // A card click keeps only the route and label of the metadata
            cardModel.metaData = OttMetaDataModel(
                route = cardModel.metaData?.route,
                label = cardModel.metaData?.label,
            )
            cardModel.clickAction = null
            itemClickListener?.invoke(cardModel)
        }
    }

    // Toggles the button at the index between its default and alternate state
    fun onButtonSelected(index: Int, model: ButtonModel) {
        if (primaryButtonModel == model.defaultButton && model.alternateButton != null) {
            cardModel.clickAction = ClickAction.FINDER.find(model.defaultButton?.analytics?.finderKey)
        } else {
            cardModel.clickAction = ClickAction.FINDER.find(model.alternateButton?.analytics?.finderKey)
        }

        // Equality is by equals. Example: state is the default D whose alternate is X, so a press
        // stores X and uses D's finder key; the next press stores D again and uses X's key. With
        // no alternate the state stays D.
        if (buttonModels[index] == model.defaultButton) {
            buttonModels[index] = model.alternateButton ?: buttonModels[index]
            cardModel.clickAction = ClickAction.FINDER.find(model.defaultButton?.analytics?.finderKey)
        } else {
            buttonModels[index] = model.defaultButton
            cardModel.clickAction = ClickAction.FINDER.find(model.alternateButton?.analytics?.finderKey)
        }

        // Reports the toggle through the same listener as card clicks, with clickAction set by
        // this press.
        itemClickListener?.invoke(cardModel)
    }

    override fun bind(
        styleName: String?,
        ottCardModel: OttHeroBottomButtonsCardModel,
        onItemClickListener: (OttHeroBottomButtonsCardModel) -> Unit,
        onItemFocusChangeListener: (OttHeroBottomButtonsCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttHeroBottomButtonsCardModel) -> Unit,
        shouldChangeButtonState: (OttHeroBottomButtonsCardModel) -> Boolean,
    ) {
        // The style must exist before setCardSize, applyTextStyles and setupButtons, which all
        // read cardStyle.
        this.cardStyle = CardStyleModel.create(styleName, stylingManager)
        this.setCardSize(cardStyle)
        this.cardModel = ottCardModel
        this.applyTextStyles()

        // Rebuilt on every bind so states from a previously bound model do not carry over.
        // Example: buttons [A with an alternate marked isAlternate, B with only a default, C with
        // neither] give [A's alternate, B's default, C].
        buttonModels.clear()
        this.cardModel.buttons?.forEach { button ->
            if (button.alternateButton?.isAlternate == true) {
                buttonModels.add(button.alternateButton)
            } else if (button.defaultButton != null) {
                buttonModels.add(button.defaultButton)
            } else {
                buttonModels.add(button)
            }
        }

        // Set before the setup steps, since the button callbacks they install call it.
        itemClickListener = onItemClickListener

        setupImage(this.cardModel)
        setupBadge(this.cardModel.badge)
        bind(
            title,
            this.cardModel.title,
            cardStyle?.titleTextStyle,
        )
        bind(
            description,
            this.cardModel.description,
            cardStyle?.descriptionTextStyle,
        )
        setupProgressBar(
            this.cardModel.progress,
            caption = progressBar?.tag?.toString() ?: styleName,
        )
        setupSubheadings(this.cardModel.subheadings)
        setupButtons(this.cardModel.buttons)
        setupClickListener()
        // When the card gains focus it hands focus to the first button, the one
        // restrictFocusToFirstButton leaves focusable.
        setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                buttonsRoot?.getChildAt(0)?.requestFocus()
            }
        }
        setupContentDescription(cardModel.ttsModel)
    }

    fun applyTextStyles() {
        // Each block copies the margins of one element's default style onto its view; with no
        // style or no view, the view's margins are left as they were.
        cardStyle?.titleStyle?.defaultStyle?.let { style ->
            title?.let {
                TextStyleUtils.applyMargins(it, style.marginStart, style.marginTop, style.marginEnd, style.marginBottom)
            }
        }

        cardStyle?.badgeStyle?.defaultStyle?.let { style ->
            badge?.let {
                TextStyleUtils.applyMargins(it, style.marginStart, style.marginTop, style.marginEnd, style.marginBottom)
            }
        }

        cardStyle?.progressStyle?.defaultStyle?.let { style ->
            progressBar?.let {
                TextStyleUtils.applyMargins(it, style.marginStart, style.marginTop, style.marginEnd, style.marginBottom)
            }
        }

        cardStyle?.descriptionStyle?.defaultStyle?.let { style ->
            description?.let {
                TextStyleUtils.applyMargins(it, style.marginStart, style.marginTop, style.marginEnd, style.marginBottom)
            }
        }

        cardStyle?.subheadingStyle?.defaultStyle?.let { style ->
            subheadingsRoot?.let {
                TextStyleUtils.applyMargins(it, style.marginStart, style.marginTop, style.marginEnd, style.marginBottom)
            }
        }
    }

    internal fun setupProgressBar(model: ProgressBarModel?, caption: String?) {
        progressBar?.apply {
            // A null model, or a percentile of zero or below, hides the bar.
            if (model != null && model.percentile > 0) {
                visibility = VISIBLE
                bindModel(
                    caption ?: "promo_hero_bottom_buttons",
                    model,
                )
            } else {
                visibility = GONE
            }
        }
    }

    internal fun bind(text: Text?, textModel: TextModel?, textStyle: TextStyle?) {
        text?.apply {
            // A null text model still sets a null value, so a recycled view does not keep old
            // text.
            setTextValue(textModel?.text)
            applyTextStyle(textStyle)
        }
    }

    /**
     * Empty hook; subclasses may set padding on each generated button before it is added to the
     * row.
     */
    open fun setButtonPadding(button: Button) {
    }

    /**
     * Empty hook; bind() calls it with the resolved style before any content is bound.
     */
    open fun setCardSize(cardStyle: CardStyleModel?) {
    }
}
