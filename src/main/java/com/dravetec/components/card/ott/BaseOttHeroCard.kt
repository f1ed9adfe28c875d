/*
 * Binds an OttHeroCardModel onto a hero card whose image, title, badge, description, progress bar,
 * subheadings and button row are views supplied by a subclass. The bind override is the single
 * entry point: it resolves the card style, applies margins, fills the per-index button list, then
 * binds each part and installs the click and focus listeners. Button clicks either forward a route
 * through the item click listener or toggle that button between its primary and alternate model
 * and rebind it. Focus in the button row is kept to a sliding window of at most three focusable
 * buttons, reset to the first button when focus leaves the row.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.applyResolvedStyle
import com.dravetec.base.extensions.applyTextValue
import com.dravetec.base.extensions.applyTtsModel
import com.dravetec.base.extensions.resolveStyle
import com.dravetec.components.badge.Badge
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.CardStyleModel2
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.OttHeroCardModel
import com.dravetec.components.card.model.OttMetaDataModel
import com.dravetec.components.image.Image
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.progress_view.ProgressBar
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.subheadings.Subheadings
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.Text
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.extensions.announceAccessibilityFocus
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Common layer for building Ott Hero Card [BaseOttCard]
 */
abstract class BaseOttHeroCard(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BaseOttCard<OttHeroCardModel>(context, attrs, defStyleAttr) {

    /**
     * Set only in bind; any read before the first bind throws
     * UninitializedPropertyAccessException, and the click listeners mutate this same instance
     * before passing it on.
     */
    private lateinit var cardModel: OttHeroCardModel
    private var cardStyleModel: CardStyleModel2? = null
    private var selectedButton: ButtonModel? = null
    /**
     * Holds, per button index, the model currently shown by that button; bindButton reads it by
     * index, so it must be rebuilt before setupButtons creates the views.
     */
    private var buttons: MutableList<ButtonModel?> = mutableListOf()
    private var onItemClickListener: ((OttHeroCardModel) -> Unit)? = null

    /**
     * Views come from the subclass; every setup step skips a view that is null, so a layout may
     * leave parts out.
     */
    abstract val image: Image?
    abstract val title: Text?
    abstract val titleImage: Image?
    abstract val description: Text?
    abstract val progressBar: ProgressBar?
    abstract val subheadingsRoot: Subheadings?
    abstract val titleLayout: FrameLayout?
    abstract val badge: Badge?
    abstract val buttonsRoot: LinearLayout?
    abstract val root: View

    /**
     * The card itself starts out of the focus order.
     */
    init {
        this.isFocusable = false
        this.isFocusableInTouchMode = false
    }

    /**
     * Override this method if you need to set button padding.
     */
    open fun setButtonPadding(button: Button) {
        // No default implementation
    }

    /**
     * Override this method if you need to set the card size.
     */
    open fun setCardSize(styleModel: CardStyleModel2?) {
        // No default implementation
    }

    private fun setIconSize(button: Button) {
        // Returns without touching the icon when no button style is set or it does not resolve.
        val resolvedStyle = cardStyleModel?.buttonStyle?.resolveStyle(button.context) ?: return
        button.setIconSize(resolvedStyle.iconSize)
    }

    private fun setOnPlayClick(route: NavigationRouteModel?) {
        // Replaces only the route on the existing metadata; when metaData is null the route is
        // dropped and the listener still fires.
        cardModel.metaData?.route = route
        cardModel.clickAction = null
        onItemClickListener?.invoke(cardModel)
    }

    private fun setupBadge(model: BadgeModel?) {
        badge?.apply {
            // A null model hides the badge instead of binding empty content.
            model?.let {
                visibility = View.VISIBLE
                bind(cardStyleModel?.badgeFontName, it)
            } ?: run {
                visibility = View.GONE
            }
        }
    }

    private fun setupButtons(buttonList: List<ButtonModel>?) {
        buttonsRoot?.let { root ->
            root.removeAllViews()
            if (buttonList.isNullOrEmpty()) {
                root.visibility = View.GONE
            } else {
                root.visibility = View.VISIBLE
                buttonList.forEachIndexed { index, model ->
                    val button = Button(root.context)
                    // Each button gets a fresh generated id since they are created in code rather
                    // than inflated.
                    button.id = View.generateViewId()
                    setIconSize(button)
                    button.setWidthInitialized(true)
                    // Index here matches the index into the buttons list, because both come from
                    // the same cardModel.buttons list in bind.
                    bindButton(cardStyleModel?.buttonFontName, button, index, model)
                    button.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            updateButtonFocus(index)
                        } else {
                            // Posted so the check runs after focus has moved; if it moved to a
                            // sibling button, hasFocusedButton is true and the window set by
                            // updateButtonFocus is kept.
                            root.post {
                                // If no button is focused then make only the first
                                // button focusable again
                                if (!hasFocusedButton()) {
                                    resetButtonFocus()
                                }
                            }
                        }
                    }
                    setButtonPadding(button)
                    root.addView(button, createButtonLayoutParams())
                }
                // make only the first button focusable
                resetButtonFocus()
            }
        }
    }

    /**
     * Override this method if you need to customize the layout params of the button.
     */
    open fun createButtonLayoutParams(): LinearLayout.LayoutParams {
        // Subclasses may override this; the default is wrap-content in both directions, centred
        // vertically in the row.
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * Returns true if any button in the root view currently has focus.
     */
    fun hasFocusedButton(): Boolean {
        // focusedChild is set when a direct child of the row has focus or contains the focused
        // view.
        return this.buttonsRoot?.focusedChild != null
    }

    /**
     * Updates the focus state of the buttons based on the currently selected index.
     * The buttons at index - 1, index, and index + 1 are set to focusable and focusable in touch mode.
     * All other buttons are set to not focusable and not focusable in touch mode.
     *
     * @param index The index of the button that is currently focused.
     */
    fun updateButtonFocus(index: Int) {
        // Example: with five buttons and index 2, children 1 to 3 become focusable and 0 and 4 do
        // not; with index 0 only children 0 and 1 are focusable, since no child is below index -1.
        buttonsRoot?.children?.forEachIndexed { i, view ->
            if (i < index - 1 || i > index + 1) {
                view.isFocusable = false
                view.isFocusableInTouchMode = false
            } else {
                view.isFocusable = true
                view.isFocusableInTouchMode = true
            }
        }
    }

    /**
     * Makes only the first button focusable.
     */
    fun resetButtonFocus() {
        // An empty or missing row leaves nothing to change.
        buttonsRoot?.children?.forEachIndexed { index, button ->
            if (index == 0) {
                button.isFocusable = true
                button.isFocusableInTouchMode = true
            } else {
                button.isFocusable = false
                button.isFocusableInTouchMode = false
            }
        }
    }

    /**
     * Binds the given button model to the provided button view.
     */
    fun bindButton(
        buttonStyleName: String?,
        button: Button,
        index: Int,
        element: ButtonModel
    ) {
        // Shows the toggled model stored at this index when there is one, and otherwise the full
        // element.
        button.setup(
            buttonStyleName,
            buttons[index] ?: element
        ) { route ->
            if (route == null) {
                // A click with no route toggles the button state; a click with a route goes
                // through setOnPlayClick.
                onButtonClick(index, element)
            } else {
                setOnPlayClick(route)
            }
            // Rebinds the same view so it picks up the model that onButtonClick may just have
            // written to buttons[index].
            bindButton(buttonStyleName, button, index, element)
        }
    }

    /**
     * Sets up the click listener for the entire card.
     */
    fun setupClickListener() {
        // Rebuilds metaData so it keeps only route and contentId, and clears any clickAction,
        // before handing the model to the listener.
        setOnClickListener {
            val route = cardModel.metaData?.route
            val contentId = cardModel.metaData?.contentId
            cardModel.metaData = OttMetaDataModel(route = route, contentId = contentId)
            cardModel.clickAction = null
            onItemClickListener?.invoke(cardModel)
        }
    }

    /**
     * Handles the button click event.
     *
     * @param index The index of the button that was clicked.
     * @param buttonModel The ButtonModel associated with the clicked button.
     */
    fun onButtonClick(index: Int, buttonModel: ButtonModel) {
        val isPrimaryButtonSelected = selectedButton == buttonModel.primaryButton
        if (isPrimaryButtonSelected && buttonModel.alternateButton != null) {
            cardModel.clickAction = ClickAction.FINDER
                .find(buttonModel.primaryButton?.analyticsMetadata?.contentId)
        } else {
            cardModel.clickAction = ClickAction.FINDER
                .find(buttonModel.alternateButton?.analyticsMetadata?.contentId)
        }
        // Toggles the slot. If it shows the primary model it switches to the alternate, or stays
        // put when there is none, and the action is looked up from the primary content id.
        // Otherwise it goes back to the primary, and the action comes from the alternate content
        // id. Example: first click on a primary slot gives alternate plus the primary action, and
        // the next click gives primary plus the alternate action.
        if (buttons[index] == buttonModel.primaryButton) {
            buttons[index] = buttonModel.alternateButton ?: buttons[index]
            cardModel.clickAction = ClickAction.FINDER
                .find(buttonModel.primaryButton?.analyticsMetadata?.contentId)
        } else {
            buttons[index] = buttonModel.primaryButton
            cardModel.clickAction = ClickAction.FINDER
                .find(buttonModel.alternateButton?.analyticsMetadata?.contentId)
        }
        onItemClickListener?.invoke(cardModel)
    }

    override fun bind(
        style: String?,
        ottCardModel: OttHeroCardModel,
        onItemClickListener: (OttHeroCardModel) -> Unit,
        onItemFocusChangeListener: (OttHeroCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttHeroCardModel) -> Unit,
        shouldChangeButtonState: (OttHeroCardModel) -> Boolean
    ) {
        // The style is resolved first, because setCardSize, applyStyling and every later bind step
        // read cardStyleModel.
        cardStyleModel = CardStyleModel2.CardStyleSourceFactory.create(style, stylingManager)
            .also { setCardSize(it) }
        cardModel = ottCardModel
        applyStyling()
        buttons.clear()
        // Starts each slot on the alternate model when that alternate is flagged isAlternate, and
        // otherwise on the primary, which may be null and then falls back to the full model in
        // bindButton.
        cardModel.buttons?.forEach { button ->
            buttons.add(
                if (button.alternateButton?.isAlternate == true)
                    button.alternateButton
                else
                    button.primaryButton
            )
        }

        this.onItemClickListener = onItemClickListener
        setupImage(cardModel)
        setupBadge(cardModel.badge)
        bindTitle(cardModel.title, cardModel.titleImage, cardStyleModel?.titleTextStyle)
        bindText(description, cardModel.description, cardStyleModel?.descriptionTextStyle)
        // A tag on the progress bar view takes precedence over the card style name.
        val styleName = progressBar?.tag?.let { it.toString() } ?: style
        bindProgress(cardModel.progress, styleName)
        setupSubheadings(cardModel.subheadings)
        // Must follow the buttons list rebuild above and come before setupContentDescription,
        // which targets the first created button.
        setupButtons(cardModel.buttons)
        setupClickListener()
        // On gaining focus the card moves focus to its first button, announces itself only if
        // accessibility focus is not already on it, and reports true; losing focus is not
        // reported.
        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                buttonsRoot?.getChildAt(0)?.requestFocus()
                if (!isAccessibilityFocused) {
                    this@BaseOttHeroCard.announceAccessibilityFocus()
                }
                onItemFocusChangeListener.invoke(cardModel, true)
            }
        }
        setupContentDescription(cardModel.ttsModel)
    }

    private fun setupTitleImage(imageModel: ImageModel) {
        // The title image gets the title layout style and is made visible each time it is bound.
        titleImage?.apply {
            this.bind(imageModel)
            applyResolvedStyle(cardStyleModel?.titleLayoutStyle?.resolveStyle(context))
            visibility = View.VISIBLE
            invalidate()
        }
    }

    /**
     * Binds the title to the appropriate view based on the image model.
     */
    fun bindTitle(
        title: TextModel?,
        titleImage: ImageModel?,
        titleTextStyle: TextStyle?
    ) {
        // A non-null image URL selects the image title; otherwise the text title is bound, even
        // when the text model is null.
        if (titleImage?.url != null) {
            setupTitleImage(titleImage)
        } else {
            bindTitleText(title, titleTextStyle)
        }
        // Runs after either branch and changes nothing unless both the title layout and the image
        // have ids.
        setBadgeConstraints(titleLayout?.id, image?.id)
    }

    /**
     * Binds the title text of the card.
     */
    fun bindTitleText(
        title: TextModel?,
        titleTextStyle: TextStyle?
    ) {
        bindText(text = this.title, textModel = title, textStyle = titleTextStyle)
    }

    /**
     * Sets the content description on the first button.
     */
    private fun setupContentDescription(contentDescription: TTSModel?) {
        // Does nothing when the row is empty, since there is then no first child.
        buttonsRoot?.getChildAt(0)?.apply {
            applyTtsModel(contentDescription)
        }
    }

    /**
     * Sets up the subheadings for the card.
     */
    private fun setupSubheadings(subheadings: SubheadingsModel?) {
        subheadingsRoot?.bindModel(
            model = subheadings,
            fontName = cardStyleModel?.subheadingsFont,
            secondaryFontName = cardStyleModel?.secondarySubheadingsFont,
            fontSpacing = cardStyleModel?.subheadingsSpacing
        )
    }

    /**
     * Sets up the card image.
     */
    private fun setupImage(model: OttHeroCardModel) {
        // A null image leaves the image view as it was rather than clearing it.
        model.image?.let {
            image?.bind(it)
        }
    }

    /**
     * Binds the progress bar to the card.
     */
    private fun bindProgress(progress: ProgressBarModel?, styleName: String?) {
        progressBar?.apply {
            // Shown only for a positive percentile, so zero or a missing model hides the bar;
            // without a style name the bar binds with "promo_hero".
            if (progress != null && progress.percentile > 0) {
                visibility = View.VISIBLE
                bindModel(styleName ?: "promo_hero", progress)
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Binds the text to the card.
     */
    private fun bindText(
        text: Text?,
        textModel: TextModel?,
        textStyle: TextStyle?
    ) {
        text?.apply {
            // A null text model passes null as the text value.
            applyTextValue(textModel?.text)
            applyTextStyle(textStyle)
        }
    }

    /**
     * Applies the styling to the card.
     */
    private fun applyStyling() {
        // Each block applies margins from one resolved style to one view and is skipped when
        // either the style or the view is absent.
        cardStyleModel?.buttonStyle?.getResolved()?.let { resolved ->
            buttonsRoot?.let {
                TextStyleUtils.setMargins(it, resolved.marginStart, resolved.marginTop, resolved.marginEnd, resolved.marginBottom)
            }
        }
        cardStyleModel?.titleStyle?.getResolved()?.let { resolved ->
            title?.let {
                TextStyleUtils.setMargins(it, resolved.marginStart, resolved.marginTop, resolved.marginEnd, resolved.marginBottom)
            }
        }
        cardStyleModel?.titleLayoutStyle?.getResolved()?.let { resolved ->
            titleLayout?.let {
                TextStyleUtils.setMargins(it, resolved.marginStart, resolved.marginTop, resolved.marginEnd, resolved.marginBottom)
            }
        }
        cardStyleModel?.badgeStyle?.getResolved()?.let { resolved ->
            badge?.let {
                TextStyleUtils.setMargins(it, resolved.marginStart, resolved.marginTop, resolved.marginEnd, resolved.marginBottom)
            }
        }
        cardStyleModel?.progressStyle?.getResolved()?.let { resolved ->
            progressBar?.let {
                TextStyleUtils.setMargins(it, resolved.marginStart, resolved.marginTop, resolved.marginEnd, resolved.marginBottom)
            }
        }
        cardStyleModel?.descriptionStyle?.getResolved()?.let { resolved ->
            description?.let {
                TextStyleUtils.setMargins(it, resolved.marginStart, resolved.marginTop, resolved.marginEnd, resolved.marginBottom)
            }
        }
        cardStyleModel?.subheadingsStyle?.getResolved()?.let { resolved ->
            subheadingsRoot?.let {
                TextStyleUtils.setMargins(it, resolved.marginStart, resolved.marginTop, resolved.marginEnd, resolved.marginBottom)
            }
        }
    }

    /**
     * Sets up constraints for the badge within the title layout.
     */
    private fun setBadgeConstraints(titleLayoutId: Int?, imageId: Int?) {
        if (titleLayoutId != null && imageId != null) {
            badge?.apply {
                // The cast requires the badge to sit in a ConstraintLayout. The title layout id
                // goes into k and the image id into t, and the params are reassigned so the change
                // is applied.
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.k = titleLayoutId
                layoutParams.t = imageId
                this.layoutParams = layoutParams
            }
        }
    }
}
