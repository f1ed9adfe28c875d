/*
 * Shows a poster image clipped to a circle, with a round border drawn over it. The border color
 * and width are read from XML attributes at construction. On each `bind` they may be overridden by
 * the card style, and the border drawable is then rebuilt. `onSizeChanged` rebuilds the circular
 * clip path from the view width. `drawChild` clips every child to that path and paints the border
 * on top, so no border is drawn until the first `bind`.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dravetec.base.extensions.ViewExtensions
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.ImageBinding
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text
import com.dravetec.core.utils.AppLogger

class CircleCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCard(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent = true, so the image layout becomes this view's only child
     * content.
     */
    private val binding = ImageBinding.inflate(LayoutInflater.from(context), this, true)

    override val defTag: CardStyleModel.CardType = CardStyleModel.CardType.CIRCLE_CARD

    /**
     * Starts transparent and zero-width. `readAttributes` fills it from XML, and `applyStyle` may
     * override it during `bind`.
     */
    private var borderColor: Int = Color.TRANSPARENT
    private var borderWidth: Float = 0f

    /**
     * Reused across size changes: it is reset and refilled in `onSizeChanged` rather than
     * reallocated.
     */
    private val clipPath = Path()
    /**
     * Stays null until the first `bind`, so `drawChild` paints no border before a model is bound.
     */
    private var background: Drawable? = null

    /**
     * This card exposes only the poster image; both titles and the availability flag are null, so
     * the base class has nothing else to fill.
     */
    override val cardPosterImage: Image
        get() = binding.cardCircle

    override val cardTitle1: Text?
        get() = null

    override val cardTitle2: Text?
        get() = null

    override val contentAvailabilityFlag: ContentAvailability?
        get() = null

    init {
        // Runs after the property initializers above, so the XML values replace the transparent,
        // zero-width defaults.
        readAttributes(context, attrs)
    }

    override fun bind(
        tag: String?,
        cardModel: MobileCardModel,
        callbacks: CardClickCallbacks<MobileCardModel>
    ) {
        super.bind(tag, cardModel, callbacks)
        // With no card style, the XML border values are kept as they are.
        cardStyle?.let { applyStyle(it) }
        // Rebuilt after `applyStyle`, so the drawable reflects any stroke values taken from the
        // style.
        background = buildBackground()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, com.dravetec.components.R.styleable.CircleCard)
        // A missing attribute gives color 0 and width 0f, which means no visible border.
        borderColor = typedArray.getColor(com.dravetec.components.R.styleable.CircleCard_borderColor, 0)
        borderWidth = typedArray.getDimension(com.dravetec.components.R.styleable.CircleCard_borderWidth, 0f)
        // TypedArray instances must be recycled after reading; the values are already copied into
        // the fields.
        typedArray.recycle()
    }

    private fun applyStyle(cardStyle: CardStyleModel) {
        val styleState = cardStyle.buttonStyle?.normal

        // Only "solid" and "border" style types change the border; any other type, or a missing
        // normal state, is only logged. A null stroke width or color keeps the current value, for
        // example the XML width.
        when (styleState?.type) {
            "solid", "border" -> {
                borderWidth = styleState.strokeWidth ?: borderWidth
                borderColor = styleState.strokeColor ?: borderColor
            }
            else -> AppLogger.logInfo(CircleCardView::class.java.simpleName, "applied not supported selector type ${styleState?.type}")
        }
    }

    private fun buildBackground(): Drawable {
        // Transparent fill with a "round" shape, so only the stroke shows over the clipped image.
        return ViewExtensions.createBorderDrawable(
            Color.TRANSPARENT,
            borderWidth,
            borderColor,
            ViewExtensions.toShapeType("round"),
            0f
        )
    }

    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        // The clip is applied before the child draws, so the image corners outside the circle are
        // not painted.
        canvas.clipPath(clipPath)
        val result = super.drawChild(canvas, child, drawingTime)
        // Bounds are set on every draw, so the border always matches the current view size. It is
        // drawn after the child, so it sits above the image.
        background?.setBounds(0, 0, width, height)
        background?.draw(canvas)
        return result
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // All three values come from the width with integer division. For example, width 201 gives
        // center (100, 100) and radius 100.
        val centerX = width / 2
        val centerY = width / 2
        val radius = width / 2
        clipPath.reset()
        clipPath.addCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), Path.Direction.CW)
    }
}
