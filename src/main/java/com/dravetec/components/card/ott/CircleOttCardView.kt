/*
 * Circular image card: it inflates an image child, clips drawing to a circle sized from the view
 * width, and paints a focus-aware border drawable over the image. bind loads the image, builds the
 * border from the locale's CircleCard styling, and wires the click and focus callbacks to the
 * image child. Focus changes switch the border between its focused and default states and scale
 * the card by 1.05, keeping the result after the animation ends.
 */
package com.dravetec.components.card.ott

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.applyTtsDescription
import com.dravetec.base.extensions.createShapeDrawable
import com.dravetec.base.extensions.scaleInAnimation
import com.dravetec.base.extensions.scaleOutAnimation
import com.dravetec.base.extensions.toShapeType
import com.dravetec.components.R
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.CardStyleModel.CardType
import com.dravetec.components.card.model.OttNetworkCardModel
import com.dravetec.components.databinding.ImageBinding2
import com.dravetec.core.styling.model.entity.StyleState

class CircleOttCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseOttCard<OttNetworkCardModel>(context, attrs, defStyleAttr) {

    /**
     * Attached to this view at construction, so binding.image exists before bind uses it.
     */
    private val binding = ImageBinding2.inflate(LayoutInflater.from(context), this, true)
    private var borderColor: Int = 0
    private var borderWidth: Float = 0f
    private val clipPath: Path = Path()
    /**
     * Border drawable from the last bind. It is null before bind, and then drawChild draws no
     * border and focus changes skip the state update.
     */
    private var drawable: Drawable? = null
    private var cardStyling: CardStyleModel? = null
    private var onItemFocusChangeListener: ((OttNetworkCardModel, Boolean) -> Unit)? = null
    override val cardType: CardType = CardType.CIRCLE_CARD

    init {
        loadStyledAttributes(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun loadStyledAttributes(context: Context, attrs: AttributeSet?) {
        // Missing attributes fall back to a transparent colour and zero width. The TypedArray is
        // recycled once apply returns it.
        context.obtainStyledAttributes(attrs, R.styleable.CircleCard).apply {
            borderColor = getColor(R.styleable.CircleCard_borderColor, Color.TRANSPARENT)
            borderWidth = getDimension(R.styleable.CircleCard_borderWidth, 0f)
        }.recycle()
    }

    private fun createFocusStateDrawable(cardStyle: CardStyleModel?): Drawable {
        return StateListDrawable().apply {
            // StateListDrawable picks the first entry whose state set matches, and the empty set
            // matches every state, so the focused entry must be added first.
            addState(
                intArrayOf(android.R.attr.state_focused),
                createStyleDrawable(cardStyle?.borderStyle?.focused)
            )
            addState(
                intArrayOf(),
                createStyleDrawable(cardStyle?.borderStyle?.normal)
            )
        }
    }

    /**
     * A null style or field falls back to a transparent shape with zero width and zero radius.
     */
    private fun createStyleDrawable(style: StyleState?): Drawable {
        return createShapeDrawable(
            backgroundColor = style?.background ?: Color.TRANSPARENT,
            borderWidth = style?.strokeWidth ?: 0f,
            borderColor = style?.strokeColor ?: Color.TRANSPARENT,
            shapeType = style?.shape.toShapeType(),
            cornerRadius = style?.cornerRadius ?: 0f
        )
    }

    override fun bind(
        locale: String?,
        ottCardModel: OttNetworkCardModel,
        onItemClickListener: (OttNetworkCardModel) -> Unit,
        onItemFocusChangeListener: (OttNetworkCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttNetworkCardModel) -> Unit,
        shouldChangeButtonState: (OttNetworkCardModel) -> Boolean
    ) {
        // Styling is resolved again on every bind, so a rebind with another locale yields a new
        // border.
        cardStyling = CardStyleModel.create(locale, cardType, stylingManager)
        val imageModel = ottCardModel.imageModel
        // With no image model the load is skipped, and the image keeps what it showed before.
        imageModel?.let {
            binding.image.loadImage(imageModel)
        }
        binding.image.setOnClickListener {
            onItemClickListener(ottCardModel)
        }
        drawable = createFocusStateDrawable(cardStyling)
        this@CircleOttCardView.onItemFocusChangeListener = onItemFocusChangeListener
        bindFocusListener(ottCardModel, onItemFocusChangeListener)
        setupContentDescription(ottCardModel.ttsModel)
    }

    private fun bindFocusListener(
        item: OttNetworkCardModel,
        onItemFocusChangeListener: (OttNetworkCardModel, Boolean) -> Unit
    ) {
        // Focus is tracked on the image child, and the caller's callback runs before the border
        // and scale change.
        binding.image.setOnFocusChangeListener { _, hasFocus ->
            onItemFocusChangeListener(item, hasFocus)

            if (hasFocus) {
                // Setting the state by hand selects the focused entry of the StateListDrawable
                // from createFocusStateDrawable.
                drawable?.state = intArrayOf(android.R.attr.state_focused)
                // fillAfter keeps the 1.05 scale after the animation ends, so the card stays
                // enlarged while focused.
                scaleOutAnimation(1.05f, pivotY = 0.5f, fillAfter = true)
                    .apply {
                        setAnimationListener(FocusInAnimationListener())
                        startAnimation(this)
                    }
            } else {
                drawable?.state = intArrayOf()
                scaleInAnimation(1.05f, pivotY = 0.5f, fillAfter = true)
                    .apply {
                        setAnimationListener(FocusOutAnimationListener())
                        startAnimation(this)
                    }
            }
        }
    }

    private fun setupContentDescription(model: TTSModel) {
        binding.image.applyTtsDescription(
            model
        )
    }

    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        // The clip is set before the child draws, so both the image and the border drawn after it
        // are cut to the circle.
        canvas.clipPath(clipPath)
        val shouldInvalidate = super.drawChild(canvas, child, drawingTime)
        drawable?.apply {
            setBounds(0, 0, width, height)
            draw(canvas)
        }
        return shouldInvalidate
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Integer halving of the width gives both the centre and the radius. A width of 200 gives
        // a circle at (100, 100) with radius 100, and a width of 201 also gives radius 100.
        val r = this.width.div(2).toFloat()
        clipPath.reset()
        clipPath.addCircle(r, r, r, Path.Direction.CW)
    }
}
