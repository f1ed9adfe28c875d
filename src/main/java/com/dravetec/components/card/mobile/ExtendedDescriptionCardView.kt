/*
 * Shows an image, a title/subtitle panel, a top-left badge, a description and a
 * content-availability flag, all styled from the styling manager's card theme. `bind` captures the
 * navigation route, derives the theme and its background drawable, then applies that background,
 * device-specific padding, the badge and the description. A click listener set on every `bind`
 * writes the captured route back into the model's metadata before forwarding the model to the
 * callbacks. The theme and background fields must be set before `updateBadge` runs, because it
 * reads them.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dravetec.base.extensions.ViewExtensions
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.CardThemeModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.ContentAvailabilityItemBinding
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.utils.AppUtils
import org.koin.core.component.get

class ExtendedDescriptionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCard(context, attrs, defStyleAttr) {

    private val binding = ContentAvailabilityItemBinding.inflate(LayoutInflater.from(context), this, true)

    override val defTag: CardStyleModel.CardType = CardStyleModel.CardType.EXTENDED_DESCRIPTION_CARD

    /**
     * Injected through Koin; its tablet flag decides which padding variant `updatePadding` uses.
     */
    private val config: LocalAppConfig = get()

    private var navigationRoute: NavigationRouteModel? = null
    private var cardTheme: CardThemeModel? = null
    private var styleEntity: ButtonStyle? = null
    private var background: Drawable? = null

    override val cardPosterImage: Image
        get() = binding.image

    override val cardTitle1: Text
        get() = binding.info.title

    override val cardTitle2: Text
        get() = binding.info.subtitle

    override val contentAvailabilityFlag: ContentAvailability?
        get() = binding.contentAvailability

    override fun bind(
        tag: String?,
        cardModel: MobileCardModel,
        callbacks: CardClickCallbacks<MobileCardModel>
    ) {
        super.bind(tag, cardModel, callbacks)
        // Kept so the click handler can write this route back into the metadata before the
        // callback runs.
        navigationRoute = cardModel.metaData?.navigationRoute
        cardTheme = CardThemeModel.fromStylingManager(stylingManager)
        styleEntity = cardTheme?.styleEntity
        // Must come after `cardTheme` is set and before `updateBadge`, which assigns this drawable
        // to the info container.
        background = buildBackground()
        updateBadge(cardModel, cardTheme)
        // Replaced on every `bind`, so a reused view always reports the latest model.
        setOnClickListener { handleCardClick(callbacks, cardModel, it) }
    }

    // region Dimension and style helpers
    private fun resolveDimension(valueDp: Int?, default: Int): Int =
        valueDp?.let { AppUtils.dpToPx(it, resources).toInt() } ?: default

    private fun buildBackground(): Drawable {
        // Without a theme style, the result is a rectangle with a zero-width black stroke and a
        // transparent fill. When a style is present, both stroke and fill take its background
        // color.
        val style = cardTheme?.backgroundStyle?.normal
        val corners = ViewExtensions.buildCornerRadii(
            radius = style?.cornerRadius,
            topLeft = style?.cornerLeftTop,
            topRight = style?.cornerRightTop,
            bottomRight = style?.cornerRightBottom,
            bottomLeft = style?.cornerLeftBottom
        )

        return ViewExtensions.createBackgroundDrawable(
            strokeColor = style?.background ?: Color.BLACK,
            strokeWidth = style?.strokeWidth ?: 0f,
            fillColor = style?.background ?: Color.TRANSPARENT,
            shapeType = ViewExtensions.toShapeType(style?.shape ?: "rectangle"),
            cornerRadii = corners
        )
    }
    // endregion

    // region UI updates
    private fun updateBadge(model: MobileCardModel, theme: CardThemeModel?) {
        binding.info.container.background = background

        // Padding comes from the card style's entity, not from the theme passed in.
        updatePadding(cardStyle?.styleEntity)

        val topLeftBadge: BadgeModel? = model.topLeftBadgeModel
        // Falls back to the "badge" type when the theme gives none.
        binding.info.topLeftBadge.setupBadge(theme?.badgeType ?: "badge", topLeftBadge)

        // A missing gradient yields transparent start and end colors at angle 0.
        val gradient = theme?.badgeStyle?.normal?.gradient
        ViewExtensions.applyGradientOrientation(
            view = binding.info.topLeftBadge,
            startColor = gradient?.startColor ?: Color.TRANSPARENT,
            endColor = gradient?.endColor ?: Color.TRANSPARENT,
            gradientAngle = gradient?.angle ?: 0,
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
        )

        setupTitle3(model)
    }

    private fun updatePadding(styleEntity: StyleEntity?) {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Tablet takes precedence over orientation, so a tablet in landscape still uses the tablet
        // style.
        val s = when {
            config.isTablet -> styleEntity?.tabletStyle
            isLandscape -> styleEntity?.landscapeStyle
            else -> styleEntity?.portraitStyle
        }

        val container = binding.container
        // Each side is converted from dp to px when set. For example, 12dp at density 2 gives
        // 24px. A null side keeps the container's current padding.
        container.setPaddingRelative(
            resolveDimension(s?.paddingStart, container.paddingStart),
            resolveDimension(s?.paddingTop, container.paddingTop),
            resolveDimension(s?.paddingEnd, container.paddingEnd),
            resolveDimension(s?.paddingBottom, container.paddingBottom)
        )
    }

    private fun setupTitle3(model: MobileCardModel) {
        binding.cardDescription.apply {
            ViewExtensions.setTextOrGone(this, model.cardTitle3?.text)
            applyTextStyle(cardTheme?.textStyle)
        }
    }
    // endregion

    private fun handleCardClick(
        callbacks: CardClickCallbacks<MobileCardModel>,
        cardModel: MobileCardModel,
        view: View
    ) {
        // Writes back the route captured at `bind`, overwriting whatever the metadata holds at
        // click time.
        cardModel.metaData?.navigationRoute = navigationRoute
        callbacks.onCardClickListener(cardModel)
    }
}
