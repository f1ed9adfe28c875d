/*
 * Binds a PromoHeroCardModel into optional views that subclasses supply (corner badge, title text
 * or title image, subheadings, description, progress bar, hero image and a stack of button rows),
 * and turns clicks into calls to the card callbacks. bind must run first: it sets the lateinit
 * cardModel, the callbacks and the style that every later step reads. buttonModels keeps, per
 * button in a flat row-by-row index, the variant currently shown. A button click either reports a
 * temporary navigation route or toggles that entry, records a clickAction, reports the card and
 * rebinds the button.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.base.extensions.ViewExtensions
import com.dravetec.components.ComponentBooleans
import com.dravetec.components.ComponentDimens
import com.dravetec.components.badge.Badge
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.button.Button
import com.dravetec.components.button.container.ButtonsStack
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.CardStyle
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.MobileMetaDataModel
import com.dravetec.components.card.model.PromoHeroCardModel
import com.dravetec.components.image.Image
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.progress_view.ProgressBar
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.subheadings.Subheadings
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.Text
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.routing.NavigationRouteModel

/**
 * Subclasses provide the views, and any of them may be null; each setup step then skips its part.
 */
abstract class PromoHeroCard(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : BaseMobileCardView<PromoHeroCardModel>(context, attrs, defStyleAttr) {
    abstract val topLeftBadge: Badge?
    abstract val title: Text?
    abstract val titleImageLayout: LinearLayout?
    abstract val titleImage: Image?
    abstract val subheadings: Subheadings?
    abstract val description: Text?
    abstract val progressBar: ProgressBar?
    abstract val image: Image?
    abstract val buttonStack: ButtonsStack?
    lateinit var cardModel: PromoHeroCardModel
    /**
     * Set in bind; the click handlers report through it.
     */
    private var callbacks: CardClickCallbacks<PromoHeroCardModel>? = null
    /**
     * One entry per button across all rows, in row order, holding the variant now shown;
     * setupButtonStack computes its indexes the same way, and each bind rebuilds it.
     */
    private var buttonModels: MutableList<ButtonModel?> = mutableListOf()
    private var watchlistButton: ButtonModel? = null
    /**
     * Resolved from the page on each bind; while null, every style lookup yields null and the
     * views keep their defaults.
     */
    var style: CardStyle? = null

    /**
     * Order matters: style first because each step reads it, buttonModels before setupButtonStack
     * because bindButton indexes into it, and applyStyles after the title and description steps so
     * its resolved styles come last.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun bind(
        page: String?,
        cardModel: PromoHeroCardModel,
        callbacks: CardClickCallbacks<PromoHeroCardModel>,
    ) {
        style = CardStyle.CardStyleFactory.create(page, stylingManager)
        this.cardModel = cardModel
        this.callbacks = callbacks
        // A button starts on its selected variant only when that variant says it is in the
        // watchlist. Rows [A, B] and [C] give three entries, with C at index 2; a missing
        // unselected variant leaves a null entry, which bindButton replaces with the button model
        // itself.
        buttonModels = buildList {
            cardModel.buttonsRows?.forEach { row ->
                row.buttons().forEach {
                    if (it.selectedVariant()?.isInWatchlist == true) {
                        add(it.selectedVariant())
                    } else {
                        add(it.unselectedVariant())
                    }
                }
            }
        }.toMutableList()

        setupImage(cardModel)
        setupTopLeftBadge(cardModel.topLeftBadge, topLeftBadge)
        setupTitleArea(cardModel.title, cardModel.titleImage)
        // A tag on the progress bar takes precedence over the page name
        setupProgressBar(cardModel.progressBar, progressBar?.tag?.toString() ?: page)
        setupSubheadings(cardModel.subheadings)
        setupDescription(cardModel.description, cardModel.cardType)
        setupClickListener()
        applyStyles()
        setupButtonStack(cardModel)
        ViewExtensions.bindTts(this, cardModel.ttsModel)
    }

    /**
     * Shows and binds the badge when there is a model and hides it otherwise; does nothing if the
     * view is absent.
     */
    fun setupTopLeftBadge(topLeftBadgeModel: BadgeModel?, topLeftBadge: Badge?) {
        topLeftBadge ?: return
        if (topLeftBadgeModel != null) {
            topLeftBadge.visibility = View.VISIBLE
            topLeftBadge.bindModel(
                styleKey = style?.badgeName(),
                model = topLeftBadgeModel,
            )
        } else {
            topLeftBadge.visibility = View.GONE
        }
    }

    /**
     * Places the badge just above the title view and aligns it with the start of the hero image.
     * The cast needs the badge to sit in a ConstraintLayout, and a missing id on either side
     * leaves the constraints as they were.
     */
    fun linkConstraints(titleId: Int?, imageId: Int?) {
        if (titleId == null || imageId == null) return

        topLeftBadge?.let { badge ->
            val params = badge.layoutParams as ConstraintLayout.LayoutParams
            params.bottomToTop = titleId
            params.startToStart = imageId
            badge.layoutParams = params
        }
    }

    /**
     * The text can show the description only when the resource flag is set and the text is
     * non-empty, while a FeatureCard always shows it. With the flag off, "Hi" on another card type
     * is hidden, but a FeatureCard with null text is shown empty.
     */
    fun setupDescription(descriptionModel: TextModel?, cardType: BaseListComponent.CardType?) {
        val textDrivesVisibility = resources.getBoolean(ComponentBooleans.TEXT_DRIVES_VISIBILITY)
        val descriptionView = description ?: return
        val show = (textDrivesVisibility && !descriptionModel?.text.isNullOrEmpty()) || cardType is BaseListComponent.CardType.FeatureCard
        if (!show) {
            // Hidden views also get empty text, so no earlier text stays behind.
            descriptionView.visibility = View.GONE
            descriptionView.text = ""
        } else {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = descriptionModel?.text ?: ""
            descriptionView.applyTextStyle(style?.descriptionTextStyle())
        }
    }

    /**
     * Each of the five blocks applies a style only when the style key exists, resolves and its
     * view is present; the same text applier is used for the badge, button stack and progress bar.
     */
    fun applyStyles() {
        style?.titleStyle()
            ?.let { ViewExtensions.resolveStyle(it, context) }
            ?.apply {
                title?.let {
                    TextStyleUtils.applier.applyStyle(
                        view = it,
                        font = font_family,
                        size = font_size,
                        weight = weight,
                        color = color,
                    )
                }
            }

        style?.badgeStyle()
            ?.let { ViewExtensions.resolveStyle(it, context) }
            ?.apply {
                topLeftBadge?.let {
                    TextStyleUtils.applier.applyStyle(
                        view = it,
                        font = font_family,
                        size = font_size,
                        weight = weight,
                        color = color,
                    )
                }
            }

        style?.descriptionStyle()
            ?.let { ViewExtensions.resolveStyle(it, context) }
            ?.apply {
                description?.let {
                    TextStyleUtils.applier.applyStyle(
                        view = it,
                        font = font_family,
                        size = font_size,
                        weight = weight,
                        color = color,
                    )
                }
            }

        style?.buttonStackStyle()
            ?.let { ViewExtensions.resolveStyle(it, context) }
            ?.apply {
                buttonStack?.let {
                    TextStyleUtils.applier.applyStyle(
                        view = it,
                        font = font_family,
                        size = font_size,
                        weight = weight,
                        color = color,
                    )
                }
            }

        style?.progressBarStyle()
            ?.let { ViewExtensions.resolveStyle(it, context) }
            ?.apply {
                progressBar?.let {
                    TextStyleUtils.applier.applyStyle(
                        view = it,
                        font = font_family,
                        size = font_size,
                        weight = weight,
                        color = color,
                    )
                }
            }
    }

    /**
     * A percentile of 0 or below hides the bar, as does a missing model.
     */
    fun setupProgressBar(progressBarModel: ProgressBarModel?, page: String?) {
        val progressBar = progressBar ?: return

        if (progressBarModel != null && progressBarModel.percentile > 0.0) {
            progressBar.visibility = View.VISIBLE
            // Falls back to "promo_hero" when neither the view tag nor the page name is set.
            progressBar.bindModel(page ?: "promo_hero", progressBarModel)
        } else {
            progressBar.visibility = View.GONE
        }
    }

    fun setupTitleArea(
        titleModel: TextModel?,
        titleImageModel: ImageModel?,
    ) {
        // A title image with a URL takes the place of the title text; otherwise the text path also
        // hides the title image.
        if (titleImageModel?.url != null) {
            setupTitleImage(titleImageModel)
        } else {
            setupTitleText(titleModel)
        }
    }

    /**
     * A null buttonsRows passes null to the stack.
     */
    private fun setupButtonStack(model: PromoHeroCardModel) {
        buttonStack?.setup(
            model.buttonsRows?.mapIndexed { outerIndex, row ->
                row.buttons().mapIndexed { innerIndex, button ->
                    val buttonType = when {
                        // Only the first button of the first row gets the primary style.
                        outerIndex == 0 && innerIndex == 0 -> style?.primaryButtonStyle()
                        else -> style?.buttonStyle()
                    }
                    // The index is the count of the rows above's buttons plus the button position,
                    // for example row 1, button 0 under a row of two gives 2.
                    val index = model.buttonsRows.orEmpty().take(outerIndex).sumOf { it.buttons().size }.combineIndex(innerIndex)
                    createButton(button, index, buttonType)
                }
            },
        )
    }

    /**
     * Gives each button a fresh view id, binds it and then sets its padding.
     */
    fun createButton(
        model: ButtonModel,
        index: Int,
        buttonType: String?,
    ): Button {
        return Button(context).apply {
            id = View.generateViewId()
            widthInitialized = true
            bindButton(buttonType, this, index, model)
            setButtonPadding(this)
        }
    }

    /**
     * Shows the buttonModels entry at index, or the element itself when that entry is null; index
     * must lie inside buttonModels, which holds when both come from the same rows.
     */
    fun bindButton(
        buttonType: String?,
        button: Button,
        index: Int,
        element: ButtonModel,
    ) {
        val buttonModel = buttonModels[index] ?: element
        button.setup(
            tag = buttonType,
            buttonModel = buttonModel,
            onClick = { navigationRoute ->
                navigationRoute?.let {
                    // setOnPlayClick returns Unit, so the elvis branch runs only when the click
                    // carries no route.
                    setOnPlayClick(it)
                } ?: onButtonSelected(index, element)
                bindButton(buttonType, button, index, element)
            },
        )
    }

    /**
     * A resolved padding style goes through the button applier; otherwise equal dimension
     * resources pad both sides.
     */
    private fun setButtonPadding(button: Button) {
        val setStyle = style?.buttonPaddingStyle()
        val resolvedStyle = setStyle?.let { ViewExtensions.resolveStyle(it, context) }

        if (resolvedStyle != null) {
            TextStyleUtils.applier.applyButtonStyle(
                view = button,
                font = resolvedStyle.font_family,
                size = resolvedStyle.font_size,
                weight = resolvedStyle.weight,
                color = resolvedStyle.color,
            )
        } else {
            val verticalPadding = resources.getDimensionPixelSize(ComponentDimens.VERTICAL_PADDING)
            val horizontalPadding = resources.getDimensionPixelSize(ComponentDimens.HORIZONTAL_PADDING)
            button.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    }

    /**
     * Swaps the button route into the card metadata only for this callback, then restores it;
     * whatever uses the route must do so before the callback returns. With no metaData nothing is
     * swapped.
     */
    private fun setOnPlayClick(navigationRoute: NavigationRouteModel) {
        val backUpRoute = cardModel.metaData?.navigationRoute
        cardModel.metaData?.navigationRoute = navigationRoute
        cardModel.clickAction = null
        callbacks?.onCardClickListener(cardModel)
        cardModel.metaData?.navigationRoute = backUpRoute
    }

    /**
     * A missing view skips binding; the two subheading styles and spacing come from the current
     * style.
     */
    private fun setupSubheadings(subheadingsModel: SubheadingsModel?) {
        subheadings?.bindModel(subheadingsModel, style?.primarySubheadingStyle(), style?.secondarySubheadingStyle(), style?.spacing())
    }

    /**
     * Writes the state into the card model itself, so the next bind starts watchlist buttons on
     * the matching variant.
     */
    private fun setWatchlistButtonCurrentState(isInWatchlist: Boolean) {
        cardModel.buttonsRows?.forEach { row ->
            row.buttons().forEach { button ->
                if (button.selectedVariant()?.analytics?.isWatchlistButton == true) {
                    // Only buttons whose selected variant's analytics mark a watchlist button are
                    // changed.
                    button.selectedVariant()?.isInWatchlist = isInWatchlist
                }
            }
        }
    }

    /**
     * The badge is linked to the title image layout rather than the title text.
     */
    private fun setupTitleImage(titleImageModel: ImageModel) {
        linkConstraints(titleImageLayout?.id, image?.id)
        titleImage?.apply {
            setModel(titleImageModel)
            val resolved = style?.titleImageStyle()?.let { ViewExtensions.resolveStyle(it, context) }
            ViewExtensions.applyStyle(this, resolved)
            setOnClickListener {
                cardModel.metaData?.navigationRoute = cardModel.metaData?.navigationRoute
                cardModel.clickAction = null
                // Reports the card with clickAction cleared, so the callback sees a plain card
                // click.
                callbacks?.onCardClickListener(cardModel)
            }
            visibility = View.VISIBLE
        }
    }

    /**
     * The badge is linked to the title text view in this path.
     */
    private fun setupTitleText(titleModel: TextModel?) {
        val view = title
        titleImage?.visibility = View.GONE
        linkConstraints(view?.id, image?.id)
        view?.apply {
            ViewExtensions.bindText(this, titleModel?.text)
            applyTextStyle(style?.titleTextStyle())
            setOnClickListener {
                cardModel.metaData?.navigationRoute = cardModel.metaData?.navigationRoute
                cardModel.clickAction = null
                callbacks?.onCardClickListener(cardModel)
            }
        }
    }

    private fun setupImage(cardModel: PromoHeroCardModel) {
        // With no image model the image view is released instead.
        cardModel.imageModel?.let { image?.setModel(it) } ?: image?.release()
    }

    fun setupClickListener() {
        this.setOnClickListener {
            // Replaces metaData with a new model built from only the current route and title.
            cardModel.metaData = MobileMetaDataModel(cardModel.metaData?.navigationRoute, cardModel.metaData?.title)
            cardModel.clickAction = null
            callbacks?.onCardClickListener(cardModel)
        }
    }

    /**
     * The first clickAction chosen here is overwritten by the toggle branch below, so the final
     * value depends on the current entry. If the entry is the unselected variant, it moves to the
     * selected one (if there is one), takes clickAction from the unselected variant and marks
     * watchlist buttons true; otherwise it moves back to unselected, takes clickAction from the
     * selected variant and marks them false.
     */
    fun onButtonSelected(
        index: Int,
        buttonModel: ButtonModel,
    ) {
        val isWatchlistAction = watchlistButton == buttonModel.unselectedVariant()
        if (isWatchlistAction && buttonModel.selectedVariant() != null) {
            cardModel.clickAction = ClickAction.FINDER.find(buttonModel.unselectedVariant()?.analytics?.clickAction)
        } else {
            cardModel.clickAction = ClickAction.FINDER.find(buttonModel.selectedVariant()?.analytics?.clickAction)
        }
        if (buttonModels[index] == buttonModel.unselectedVariant()) {
            buttonModels[index] = buttonModel.selectedVariant() ?: buttonModels[index]
            cardModel.clickAction = ClickAction.FINDER.find(buttonModel.unselectedVariant()?.analytics?.clickAction)
            setWatchlistButtonCurrentState(true)
        } else {
            buttonModels[index] = buttonModel.unselectedVariant()
            cardModel.clickAction = ClickAction.FINDER.find(buttonModel.selectedVariant()?.analytics?.clickAction)
            setWatchlistButtonCurrentState(false)
        }

        callbacks?.onCardClickListener(cardModel)
    }

    /**
     * Adds the position in the row to the count of buttons in the rows above: a count of 2 and
     * position 1 give 3.
     */
    fun Int.combineIndex(innerIndex: Int): Int {
        return this + innerIndex
    }
}
