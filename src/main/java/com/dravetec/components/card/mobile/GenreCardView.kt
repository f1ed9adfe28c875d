/*
 * Shows a genre card: an image with a title, the image clipped to rounded corners taken from the
 * card style's secondary button style. bind gives the model to the base card and applies the
 * resolved common padding to the inflated root. It then stores that button style and lays out the
 * title. Last, it posts a clip-path rebuild to the image, so the path is built after layout has
 * given the image its bounds. On each draw pass, drawChild reads the stored path: it saves and
 * clips the canvas before the image child and restores it at a later child.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.base.extensions.resolveStyle
import com.dravetec.base.extensions.toCornerRadii
import com.dravetec.components.R
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.ImageTextBinding2
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.extensions.applyLayoutGravity
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleState

class GenreCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCard(context, attrs, defStyleAttr) {

    override val defTag: CardStyleModel.CardType = CardStyleModel.CardType.GENRE_CARD

    override val cardPosterImage: Image?
        get() = binding.image

    override val cardTitle1: Text
        get() = binding.title

    override val cardTitle2: Text?
        get() = null

    override val contentAvailabilityFlag: ContentAvailability?
        get() = null

    /**
     * The getters above read this field on every call, so they return the inflated views only once
     * this initialiser has run, which happens after the base-class constructor.
     */
    private val binding = ImageTextBinding2.inflate(LayoutInflater.from(context), this)

    init {
        // getDimension returns pixels as a float; the value is truncated to whole pixels and used
        // on all four sides.
        val padding = resources.getDimension(R.dimen.card_padding).toInt()
        setPadding(padding, padding, padding, padding)
    }

    override fun bind(cardId: String?, cardModel: MobileCardModel, callbacks: CardClickCallbacks<MobileCardModel>) {
        // A non-null stylingTag on the model takes precedence over cardId as the styling key; a
        // null tag falls back to cardId.
        super.bind(cardModel.stylingTag ?: cardId, cardModel, callbacks)

        // Root padding changes only when a card style exists and its style entity resolves;
        // otherwise the root keeps the padding it already had.
        cardStyle?.let { style ->
            // Resolve common card styles
            style.styleEntity?.resolveStyle(context)?.let { common ->
                // Apply padding
                TextStyleUtils.applyPadding(
                    binding.root,
                    common.startPadding,
                    common.topPadding,
                    common.endPadding,
                    common.bottomPadding
                )
            }
        }

        // Button style whose corner radii clip the image
        cardStyleModel = cardStyle?.secondaryButtonStyle

        // Rebuilt on every bind so the title picks up the gravity of the current cardStyle.
        updateTitleLayout()
        // Posted so the path is built from the image's bounds after a pending layout pass; built
        // here and now, it could use stale or zero bounds. invalidate then redraws with the new
        // path.
        binding.image.post {
            updateClipPath()
            invalidate()
        }
    }

    /**
     * Only the normal state of this style is read, for corner radii.
     */
    private var cardStyleModel: ButtonStyle? = null

    // Corner clipping
    private var clipPath: Path? = null

    /**
     * Converts the state's corner radius from dp to pixels, passing it through toInt first so any
     * fractional dp is dropped; null when no radius is set.
     */
    fun StyleState.toPixelRadius(): Float? =
        cornerRadius?.let { TextStyleUtils.dpToPx(it.toInt(), context).toFloat() }

    /**
     * Children are drawn in order. When the image child comes up and a path exists, the canvas is
     * saved and clipped. The save is popped at the next non-image child drawn while clipping is
     * set, so the clip covers only the image.
     */
    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        if (child == binding.image) {
            clipPath?.let {
                clipping = true
                canvas.save()
                canvas.clipPath(it)
            }
        } else if (clipping) {
            // The flag is cleared with the restore so each save is undone only once.
            clipping = false
            canvas.restore()
        }
        return super.drawChild(canvas, child, drawingTime)
    }

    /**
     * True between the save made for the image and its matching restore.
     */
    private var clipping = false

    /**
     * Replaces the title's layout params entirely: wrap-content size, a uniform title_margin and
     * the style's gravity. Any params the title had before are discarded.
     */
    fun updateTitleLayout() {
        val lp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            val margin = resources.getDimension(R.dimen.title_margin).toInt()
            setMargins(margin, margin, margin, margin)
            // Passes cardStyle's gravity, which is null when no card style is set.
            applyLayoutGravity(cardStyle?.gravity)
        }

        binding.title.layoutParams = lp
    }

    /**
     * clipPath is set only when a style state and radii resolve; otherwise it is cleared.
     */
    fun updateClipPath() {
        // Cleared first, so a card rebound with a style that has no radii draws its image
        // unclipped instead of keeping the previous path.
        clipPath = null
        // Radii come from the normal state only. If toCornerRadii returns null, clipPath stays
        // null and the image is drawn unclipped.
        cardStyleModel?.normal?.let { styleState ->
            val radii = toCornerRadii(
                radius = styleState.toPixelRadius(),
                topStart = styleState.cornerLeftTop,
                topEnd = styleState.cornerRightTop,
                bottomEnd = styleState.cornerRightBottom,
                bottomStart = styleState.cornerLeftBottom
            )

            radii?.let {
                // The rect uses the image's position in this parent's coordinates, which matches
                // the canvas that drawChild clips.
                val rect = RectF(
                    binding.image.left.toFloat(),
                    binding.image.top.toFloat(),
                    binding.image.right.toFloat(),
                    binding.image.bottom.toFloat()
                )
                clipPath = Path().apply {
                    // addRoundRect takes eight values, one x/y radius pair per corner, starting
                    // top-left and going clockwise.
                    addRoundRect(rect, it, Path.Direction.CW)
                }
            }
        }
    }
}
