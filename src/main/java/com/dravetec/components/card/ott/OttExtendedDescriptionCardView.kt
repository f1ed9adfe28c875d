/*
 * Renders an extended-description content card. bind first resolves the card style and theme from
 * the styling manager, then runs the base bind, stores the focus callback, sets the availability
 * flag, builds the background drawable, and binds the badge, titles and padding from that theme.
 * The theme held in cardStyleModel is state shared by the title, badge, background and padding
 * steps, so applyCardStyles must run before them. When the image container gains or loses focus,
 * the card shows or hides its extended view and title, can play a scale animation, and reapplies
 * the selected or default selector state through applySelector. applySelector draws a border and
 * sets the image corner radius to match it.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.dravetec.base.extensions.applyBorder
import com.dravetec.base.extensions.buildCornerRadii
import com.dravetec.base.extensions.buildGradientDrawable
import com.dravetec.base.extensions.scaleInAnimation
import com.dravetec.base.extensions.scaleOutAnimation
import com.dravetec.base.extensions.toGradientShape
import com.dravetec.components.badge.Badge
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.CardThemeModel
import com.dravetec.components.card.model.OttContentCardModel
import com.dravetec.components.databinding.ContentAvailabilityBinding
import com.dravetec.components.icon.Icon
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.StyleState
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.AppUtils

class OttExtendedDescriptionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OttContentCardView(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent set to true, so the layout is added as a child of this view;
     * the container, image, info and availability views are all reached through this binding.
     */
    private val binding = ContentAvailabilityBinding.inflate(LayoutInflater.from(context), this, true)
    var onItemFocusChangeListener: ((OttContentCardModel, Boolean) -> Unit)? = null
    /**
     * Assigned in applyCardStyles and null until then; while it is null, the title and badge steps
     * receive null styles and buildBackgroundDrawable uses its fallback values.
     */
    var cardStyleModel: CardThemeModel? = null
    var navigationRouteModel: NavigationRouteModel? = null
    /**
     * Rebuilt on every bind and assigned to the info container by bindContent2; it is null before
     * the first bind.
     */
    private var cardBackgroundDrawable: Drawable? = null

    fun bindTitle1() {
        // bind title with TextStyle
        binding.info.title1.applyTextStyle(cardStyleModel?.textTitle1Style)
    }

    fun bindTitle2() {
        // bind title with TextStyle
        binding.info.title2.applyTextStyle(cardStyleModel?.textTitle2Style)
    }

    /**
     * The text is null when the model has no title; the focus handler switches this view between
     * VISIBLE and GONE.
     */
    private fun setupTitle3(ottCardModel: OttContentCardModel) {
        // bind title
        binding.info.cardTitle.text = ottCardModel.title?.text
        binding.info.cardTitle.applyTextStyle(cardStyleModel?.textTitleStyle)
    }

    /**
     * Also stores the model's navigation route, which is null when the model has no metaData, and
     * sets the button selector states from the theme's buttonStateStyle.
     */
    fun applyCardStyles(style: String?, ottCardModel: OttContentCardModel) {
        navigationRouteModel = ottCardModel.metaData?.navigationRoute
        // Update the CardStyle before applying the selectors
        setCardStyle(
            CardStyleModel.create(
                style = style,
                cardType = getCardType(),
                stylingManager = getStylingManager()
            )
        )

        // Read after setCardStyle, so the theme reflects the card style that was just set.
        cardStyleModel = CardThemeModel.fromStylingManager(getStylingManager())
        setSelectorStyle(cardStyleModel?.buttonStateStyle)
    }

    /**
     * Applies one radius to all four image corners; applySelector calls this on every selector
     * change, passing either a value taken from the border stroke width or 0.
     */
    fun applyImageCornerRadius(cornerRadius: Int) {
        TextStyleUtils.applyCornerRadius(
            imageView = binding.image,
            topLeft = cornerRadius,
            topRight = cornerRadius,
            bottomRight = cornerRadius,
            bottomLeft = cornerRadius
        )
    }

    /**
     * Relies on bind having already set cardBackgroundDrawable and cardStyleModel; the badge is
     * configured with the theme's action badge text style and the model's badge label.
     */
    fun bindContent2(ottCardModel: OttContentCardModel) {
        // info container background
        binding.info.infoContainer.background = this.cardBackgroundDrawable
        // bind icon -->
        val iconModel = ottCardModel.actionIcon
        // bind badge
        binding.info.topLeftBadge.configure(
            textStyleModel = this.cardStyleModel?.actionBadgeTextStyle,
            label = ottCardModel.badgeTextLabel
        )
        // bind title
        setupTitle3(ottCardModel)
        bindTitle1()
        bindTitle2()
    }

    fun updatePadding(style: StyleEntity?) {
        // padding from the card style, converted from dp
        binding.container.apply {
            // A null style, or a missing side, gives 0 padding on that side; each dp value is
            // converted to pixels and then truncated toward zero by toInt.
            setPaddingRelative(
                AppUtils.dpToPx(style?.padding?.start ?: 0f, resources).toInt(),
                AppUtils.dpToPx(style?.padding?.top ?: 0f, resources).toInt(),
                AppUtils.dpToPx(style?.padding?.end ?: 0f, resources).toInt(),
                AppUtils.dpToPx(style?.padding?.bottom ?: 0f, resources).toInt()
            )
        }
    }

    override fun onInitialize() {
        // Apply fixed size if provided
        val width = this.layoutParams.width
        val height = this.layoutParams.height

        // Only explicit pixel sizes pass this check, because MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2) are negative; for example, width 320 and height 180 are copied to the image
        // container.
        if (width > 0 && height > 0) {
            getFocusableImageContainer()?.let { view ->
                view.layoutParams = view.layoutParams.apply {
                    this.width = width
                    this.height = height
                }
            }
        }
    }

    override fun getCardType(): CardStyleModel.CardType {
        return CardStyleModel.CardType.EXTENDED_DESCRIPTION_CARD
    }

    override fun getCardArtImage(): Image {
        return  binding.image
    }

    override fun getCardActionBadge(): Badge = TODO("Not yet implemented")

    /**
     * The image corner radius starts at 0, so every selector type other than a stroked border
     * resets the image to square corners.
     */
    override fun applySelector(selectorEntity: StyleState?) {
        var imageCornerRadius = 0
        // Handle border drawable
        when (selectorEntity?.type) {
            "border" -> {
                // The border is drawn only when the type is "border" and a stroke style is
                // present; for example, strokeWidth 2.6f gives an image corner radius of 2,
                // because toInt truncates.
                if (selectorEntity != null && selectorEntity.hasStrokeStyle()) {
                    applyBorder(
                        strokeWidth = selectorEntity.strokeWidth,
                        strokeColor = selectorEntity.strokeColor,
                        gradient = selectorEntity.gradient
                    )
                    // image corner radius follows the stroke width
                    imageCornerRadius = selectorEntity.strokeWidth?.toInt() ?: 0
                }
            }

            "none" -> {
                // Clears this view's background, and the image corner radius stays at 0.
                background = null
            }

            else -> {
                // This branch is also reached when selectorEntity is null, because its type is
                // then null; the corner radius is still reset to 0 below.
                AppLogger.logInfo(this::class.java.simpleName, "::applied not supported selector type ${selectorEntity?.type}")
            }
        }
        // update image corner radius
        applyImageCornerRadius(imageCornerRadius)
    }

    /**
     * Builds the card background from the theme's default background state; a corner radius set
     * for one corner is passed alongside the general cornerRadius to buildCornerRadii.
     */
    fun buildBackgroundDrawable(): Drawable {
        val radii = buildCornerRadii(
            cornerRadiusDp = cardStyleModel?.backgroundStyle?.defaultStyle?.cornerRadius,
            topLeft = cardStyleModel?.backgroundStyle?.defaultStyle?.cornerLeftTop,
            topRight = cardStyleModel?.backgroundStyle?.defaultStyle?.cornerRightTop,
            bottomRight = cardStyleModel?.backgroundStyle?.defaultStyle?.cornerRightBottom,
            bottomLeft = cardStyleModel?.backgroundStyle?.defaultStyle?.cornerLeftBottom
        )

        // If the theme does not provide them, this falls back to a black fill, a zero-width
        // transparent stroke and a rectangle shape.
        return buildGradientDrawable(
           backgroundColor = cardStyleModel?.backgroundStyle?.defaultStyle?.background ?: Color.BLACK,
           cornerRadiusDp = radii,
           strokeWidthDp = cardStyleModel?.backgroundStyle?.defaultStyle?.strokeWidth ?: 0f,
           strokeColor = cardStyleModel?.backgroundStyle?.defaultStyle?.strokeColor ?: Color.TRANSPARENT,
           shape = toGradientShape(cardStyleModel?.backgroundStyle?.defaultStyle?.shape ?: "rectangle")
       )
    }

    override fun setupFocusListeners() {
        // Delegate root container focus
        getFocusableCardContainer()?.apply {
            setOnFocusChangeListener { view, hasFocus ->
                onCardContainerFocusChanged(view, hasFocus)
            }
        }

        getFocusableImageContainer()?.apply {
            setOnFocusChangeListener { view, hasFocus ->
                onImageContainerFocusChanged(view, hasFocus)
            }
        }
        // onBindComplete runs only after both focus listeners are attached.
        onBindComplete()
    }

    fun onImageContainerFocusChanged(view: View, hasFocus: Boolean) {
        // The callback runs on both gaining and losing focus, before any visual change, and
        // receives the model returned by getOttCardModel.
        onItemFocusChangeListener?.invoke(getOttCardModel(), hasFocus)
        val resolvedButtonStyle = if (hasFocus) {
            // show card extendedView
            toggleExtendedView(true)
            getCardActionIconView()?.visibility = View.VISIBLE
            binding.info.cardTitle.visibility = View.VISIBLE
            // adding scaling-animation
            if (isAnimationEnabled) {
                // On focus gain this uses scaleOutAnimation, and on focus loss it uses
                // scaleInAnimation with the same scaleFactor, start offset ratio and center pivot
                // setting.
                val animation = scaleOutAnimation(
                    scaleFactor = scaleFactor,
                    startOffsetRatio = 0.5f,
                    isCenterBased = true
                )

                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {}

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                startAnimation(animation)
            }
            getSelectorStyle()?.selectedStyle
        } else {
            // hide view when view loses focus
            toggleExtendedView(false)
            // Only an icon whose value is "play_round" is hidden on focus loss; other icons keep
            // their current visibility.
            if (getOttCardModel()?.iconModel?.value == "play_round") {
                getCardActionIconView()?.visibility = View.GONE
            }
            binding.info.cardTitle.visibility = View.GONE
            // adding scaling-animation
            if (isAnimationEnabled) {
                val animation = scaleInAnimation(
                    scaleFactor = scaleFactor,
                    startOffsetRatio = 0.5f,
                    isCenterBased = true
                )

                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {}

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                startAnimation(animation)
            }
            // apply default state styles
            getSelectorStyle()?.defaultStyle
        }
        // If no selector style is set, the resolved style is null, and applySelector logs it as an
        // unsupported type and resets the corner radius.
        applySelector(resolvedButtonStyle)
    }

    fun onCardContainerFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Losing focus on the card container does nothing; gaining it passes focus on to the
            // image container.
            getFocusableImageContainer()?.requestFocus()
        }
    }

    override fun getFocusableCardContainer(): ViewGroup {
        return binding.container
    }

    override fun getFocusableImageContainer(): ViewGroup {
        return binding.container
    }

    override fun getArtPlaceHolderType(): Int = 5

    override fun getCardActionIconView(): Icon? = null

    override fun getCardTitle1(): Text {
        return binding.info.title1
    }

    override fun getCardTitle2(): Text {
        return binding.info.title2
    }

    override fun bind(
        style: String?,
        ottCardModel: OttContentCardModel,
        onItemClickListener: (OttContentCardModel) -> Unit,
        onItemFocusChangeListener: (OttContentCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttContentCardModel) -> Unit,
        shouldChangeButtonState: (OttContentCardModel) -> Boolean
    ) {
        // first apply card CardStyle fetched from styling manager
        this.applyCardStyles(style, ottCardModel)
        // base-class bind
        super.bind(
            style,
            ottCardModel,
            onItemClickListener,
            onItemFocusChangeListener,
            onOptionsClickListener,
            shouldChangeButtonState
        )
        // hold reference to the listener -->
        this.onItemFocusChangeListener = onItemFocusChangeListener
        // bind availability flag
        ottCardModel.contentAvailabilityFlag?.let { flag ->
            binding.availability.setFlag(flag)
        }

        // Built after applyCardStyles so it uses this card's theme, and before bindContent2, which
        // assigns it to the info container.
        this.cardBackgroundDrawable = buildBackgroundDrawable()
        // bind contents
        bindContent2(ottCardModel)
        // padding
        updatePadding(cardStyleModel?.card)
    }
}
