/*
 * Renders a genre card as an image, or as a flat background color when the model has no image,
 * with a text label laid over it, styled from a CardStyleModel looked up by the model's style name
 * or the package tag. bind runs its steps in a fixed order: the style lookup comes first because
 * the layout params, text style, fallback color, focus styling and crop path all read cardStyle or
 * stylingState. When focus changes, the card scales, notifies the caller and switches between the
 * default and focus StyleState, which sets the border and insets the image. A rounded crop path
 * built from the focus state clips the image child in drawChild.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.applyBorder
import com.dravetec.base.extensions.applyContentDescription
import com.dravetec.base.extensions.bindText
import com.dravetec.base.extensions.scaleInAnimation
import com.dravetec.base.extensions.scaleOutAnimation
import com.dravetec.base.extensions.toRadii
import com.dravetec.components.R
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.OttGenreCardModel
import com.dravetec.components.databinding.ImageTextBinding
import com.dravetec.core.extensions.applyGravityConstraints
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleState
import com.dravetec.core.utils.AppLogger

class OttGenreCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseOttCard<OttGenreCardModel>(context, attrs, defStyle) {

    /**
     * Set again by loadStyle on every bind; when it is null, the fallback background color, text
     * gravity and text style are skipped.
     */
    private var cardStyle: CardStyleModel? = null
    /**
     * Button style taken from cardStyle; its focus state drives the crop path and the parent
     * clipping check, and its default state gives the unfocused look.
     */
    private var stylingState: ButtonStyle? = null
    /**
     * Rounded outline in the image's coordinates; null means the image is drawn without clipping.
     */
    private var cropPath: Path? = null
    /**
     * True while drawChild has a canvas.save() for the image that has not yet been matched by a
     * restore.
     */
    private var clipApplied = false

    override val cardType: CardStyleModel.CardType = CardStyleModel.CardType.GENRE_CARD

    private val binding = ImageTextBinding.inflate(LayoutInflater.from(context), this)

    override fun bind(
        packageTag: String?,
        ottCardModel: OttGenreCardModel,
        onItemClickListener: (OttGenreCardModel) -> Unit,
        onItemFocusChangeListener: (OttGenreCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttGenreCardModel) -> Unit,
        shouldChangeButtonState: (OttGenreCardModel) -> Boolean
    ) {
        // A style name on the model takes precedence over the package tag; e.g. a null styleName
        // with packageTag "genre" fetches the style for "genre".
        loadStyle(ottCardModel.styleName ?: packageTag)
        applyLayoutParams()
        initView(ottCardModel)

        bindFocus(ottCardModel, onItemFocusChangeListener)
        bindClick(ottCardModel, onItemClickListener)

        // Called after the focus binding; the path itself is built later in a posted runnable,
        // once the image has been measured.
        setupCropPath()
        setupContentDescription(ottCardModel.ttsModel)
    }

    // Clips the image child to the rounded crop path and restores the canvas for the following child
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        if (child == binding.image) {
            cropPath?.let {
                clipApplied = true
                canvas.save()
                canvas.clipPath(it)
            }
        } else if (clipApplied) {
            // The first child drawn after the image undoes the clip, so later children are
            // unclipped; when cropPath is null no save happened and this flag stays false.
            clipApplied = false
            canvas.restore()
        }
        return super.drawChild(canvas, child, drawingTime)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on attach because the parent chain only exists once the view is in the hierarchy;
        // it only acts when the focus state defines a shadow.
        updateClipping()
    }

    private fun setImageOrBackgroundColor(ottCardModel: OttGenreCardModel) {
        // With no image model, the image view is filled with the default state's background color,
        // converted with toInt.
        ottCardModel.imageModel?.let { binding.image.bind(it) } ?: run {
            cardStyle?.buttonStyle()?.defaultState()?.background?.let { binding.image.setBackgroundColor(it.toInt()) }
        }
    }

    private fun setupContentDescription(ttsModel: TTSModel?) {
        applyContentDescription(this, ttsModel)
    }

    // Applies the selector style; the image is inset by the border width so the border stays visible
    private fun applyStyle(styleState: StyleState?) {
        // Starts at zero so that NONE and unsupported types remove any inset left by an earlier
        // border; e.g. a 4px focus stroke gives 4px margins, and a default state of type none
        // brings them back to 0.
        var margin = 0
        when (styleState?.type) {
            NONE -> this.background = null
            BORDER -> {
                styleState?.takeIf { it.hasStrokeStyle() }?.let { state ->
                    applyBorder(
                        strokeWidth = state.strokeWidth,
                        strokeColor = state.strokeColor,
                        cornerRadius = state.cornerRadius,
                        cornerLeftTop = state.cornerLeftTop,
                        cornerRightTop = state.cornerRightTop,
                        cornerRightBottom = state.cornerRightBottom,
                        cornerLeftBottom = state.cornerLeftBottom,
                        gradient = state.gradient,
                        shadow = state.shadow
                    )
                    // The stroke width is truncated; a width of 2.6 gives a margin of 2.
                    margin = state.strokeWidth?.toInt() ?: 0
                }
            }
            else -> AppLogger.logInfo(
                OttGenreCardView::class.java.simpleName, "::applied not supported selector type ${styleState?.type}"
            )
        }
        applyMargin(margin)
    }

    // Disables child clipping up the view hierarchy so the focus shadow can draw outside the card
    private fun clipParents(view: View) {
        (view.parent as? ViewGroup)?.let {
            it.clipChildren = false
            clipParents(it)
        }
    }

    private fun bindClick(ottCardModel: OttGenreCardModel, onItemClickListener: (OttGenreCardModel) -> Unit) {
        setOnClickListener {
            onItemClickListener(ottCardModel)
        }
    }

    private fun bindFocus(
        ottCardModel: OttGenreCardModel, onItemFocusChangeListener: (OttGenreCardModel, Boolean) -> Unit
    ) {
        // Focusable in touch mode as well, so the focus listener below also fires on touch
        // devices.
        isFocusable = true
        isFocusableInTouchMode = true
        setOnFocusChangeListener { v, hasFocus ->
            onItemFocusChangeListener(ottCardModel, hasFocus)
            // Gaining focus starts the scale-out animation and picks the focus state; losing focus
            // runs the matching scale-in and picks the default state.
            val styleState = when (hasFocus) {
                true -> {
                    v.startAnimation(scaleOutAnimation(1.05f, 0.5f, true).apply {
                        setAnimationListener(FocusInAnimationListener())
                    })

                    stylingState?.focusState()
                }

                else -> {
                    v.startAnimation(scaleInAnimation(1.05f, 0.5f, true).apply {
                        setAnimationListener(FocusOutAnimationListener())
                    })

                    stylingState?.defaultState()
                }
            }

            // A null state, as when no button style was loaded, has a null type, falls into the
            // else branch and is only logged.
            applyStyle(styleState)
        }
    }

    private fun loadStyle(packageName: String?) {
        cardStyle = CardStyleModel.fetch(packageName, CardStyleModel.CardType.GENRE_CARD, stylingManager)
        stylingState = cardStyle?.stylingState()
    }

    private fun updateClipping() {
        val styleState = stylingState?.focusState()
        if (styleState?.shadow != null) {
            clipParents(this)
        }
    }

    private fun applyLayoutParams() {
        // The label wraps its content, is inset by the textMargin dimension on all four sides and
        // is then placed by the style's gravity.
        val lp = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val margin = resources.getDimension(R.dimen.textMargin).toInt()
        lp.setMargins(margin, margin, margin, margin)

        applyGravityConstraints(lp, cardStyle?.gravity())

        binding.text.layoutParams = lp
    }

    private fun initView(ottCardModel: OttGenreCardModel) {
        setImageOrBackgroundColor(ottCardModel)
        ottCardModel.textModel?.let {
            binding.text.bindText(it.text)
            // The text style is applied only when a text model exists.
            binding.text.applyTextStyle(cardStyle?.textStyle())
        }
    }

    private fun setupCropPath() {
        binding.image.post {
            // Cleared first so that a rebind with a style that has no radii does not keep a stale
            // path.
            cropPath = null
            stylingState?.focusState()?.let { style ->
                val radius = style.strokeWidth ?: 0f
                val right = binding.image.width - radius
                val bottom = binding.image.height - radius

                val radii = toRadii(
                    cornerRadius = style.cornerRadius,
                    cornerLeftTop = style.cornerLeftTop,
                    cornerRightTop = style.cornerRightTop,
                    cornerRightBottom = style.cornerRightBottom,
                    cornerLeftBottom = style.cornerLeftBottom
                )

                // Without radii, cropPath stays null, which means no clipping.
                if (radii != null) {
                    val rect = RectF(radius, radius, right, bottom)
                    cropPath = Path().apply { addRoundRect(rect, radii, Path.Direction.CW) }
                }
            }
            // Redraws so that drawChild picks up the new path.
            binding.root.invalidate()
        }
    }

    private fun applyMargin(margin: Int) {
        (binding.image.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = margin
            bottomMargin = margin
            leftMargin = margin
            rightMargin = margin
        }.also {
            binding.image.layoutParams = it
        }
    }

    /**
     * Attached to the focus-gain animation; every callback body is empty.
     */
    class FocusInAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

    /**
     * Attached to the focus-loss animation; every callback body is empty.
     */
    class FocusOutAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

    companion object {
        /**
         * Selector types compared against StyleState.type in applyStyle.
         */
        private const val NONE = "none"
        private const val BORDER = "border"
    }
}
