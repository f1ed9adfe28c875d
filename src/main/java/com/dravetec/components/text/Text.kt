/*
 * Extends AppCompatTextView with a font and text case taken from XML attributes, text styles
 * applied from TextStyle objects, and backgrounds drawn from a ButtonStyle. setStyleModel stores
 * the style and applies it at once. drawableStateChanged applies it again on every drawable state
 * change, and the state returned by resolveStyle decides both the text style and the background
 * type. applyTextStyle is also called directly, as EllipsizedText.bindText does. The tablet flag
 * is set once in init; it halves line heights and is passed to size scaling.
 */
package com.dravetec.components.text

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dravetec.base.extensions.applyBorder
import com.dravetec.base.extensions.applyLeftSideline
import com.dravetec.base.extensions.applySolidBorder
import com.dravetec.base.extensions.applySolidFill
import com.dravetec.base.extensions.applySolidGradient2
import com.dravetec.base.extensions.applySolidGradient3
import com.dravetec.base.extensions.applyUnderlineDefault
import com.dravetec.base.extensions.applyUnderlineStroke
import com.dravetec.base.extensions.toShapeType
import com.dravetec.components.R
import com.dravetec.components.text.model.TextCase
import com.dravetec.components.text.model.TextCaseMapper
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.extensions.hasLeanbackFeature
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleState
import com.dravetec.core.styling.model.entity.TextStyle
import com.dravetec.core.styling.utils.StyleResolver
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.AppUtils

open class Text @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var isTablet: Boolean = false
    private var fontName: String? = null
    private var textCase: String = "default"
    private var defaultBackground: Drawable? = null
    private var styleModel: ButtonStyle? = null

    init {
        isTablet = context.packageManager.hasLeanbackFeature()
        applyAttributes(context, attrs)
        // Captured in init, after the XML attributes and before any setStyleModel call, so the
        // "none" type can restore it.
        defaultBackground = background
        isFocusable = false
    }

    private fun applyAttributes(
        context: Context,
        attrs: AttributeSet?,
    ) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.Text)
        fontName = ta.getString(R.styleable.Text_fontName)
        typeface = loadTypeface(fontName, this.context)
        textCase = TextStyleUtils.normalizeTextCase(ta.getString(R.styleable.Text_textCase))
        text = text
        applyTextTransform(this, textCase)
        ta.recycle()
    }

    /**
     * Applies the state's text style first and then the background for its type. A null state
     * changes nothing and only logs, as does an unknown type.
     */
    private fun applySelectorStyle() {
        val state = resolveStyle(styleModel)
        applyTextStyle(state?.text)
        when (state?.type) {
            "left_sideline" -> applyLeftSideline(
                strokeWidth = state.strokeWidth,
                strokeColor = state.strokeColor
            )

            "solid" -> {
                state.background?.let { background ->
                    applySolidFill(
                        color = background.toInt(),
                        corners = state.cornerRadius,
                        shapeType = state.shape.toShapeType()
                    )
                }
                // With a start color, a three-color gradient is drawn in the order end, start,
                // center, and the method returns. Without one, a two-color gradient uses end and
                // center. Missing colors fall back to 0x0 and the orientation to RIGHT_LEFT. A
                // state with both a background and a gradient gets the fill first and then the
                // gradient call.
                state.gradient?.let { gradient ->
                    gradient.startColor?.let { startColor ->
                        applySolidGradient3(
                            color1 = gradient.endColor ?: 0x0,
                            color2 = startColor,
                            color3 = gradient.centerColor ?: 0x0,
                            orientation = gradient.orientation ?: GradientDrawable.Orientation.RIGHT_LEFT
                        )
                        return
                    }
                    applySolidGradient2(
                        color1 = gradient.endColor ?: 0x0,
                        color2 = gradient.centerColor ?: 0x0,
                        orientation = gradient.orientation ?: GradientDrawable.Orientation.RIGHT_LEFT
                    )
                }
            }

            "underline" -> {
                // A gradient gives a gradient stroke that is 4f wide unless the state sets a
                // width. Otherwise the default underline uses the state's layer inset as extra
                // padding.
                state.gradient?.let { gradient ->
                    applyUnderlineStroke(
                        strokeWidth = state.strokeWidth ?: 4f,
                        gradient = gradient
                    )
                } ?: run {
                    applyUnderlineDefault(
                        extraPadding = state.layerInset?.toInt(),
                        strokeWidth = state.strokeWidth,
                        strokeColor = state.strokeColor
                    )
                }
            }

            "solid_with_border" ->
                state.background?.let { background ->
                    applySolidBorder(
                        color = background.toInt(),
                        corners = state.cornerRadius,
                        shapeType = state.shape.toShapeType(),
                        strokeWidth = state.strokeWidth,
                        strokeColor = state.strokeColor,
                        gradient = state.gradient
                    )
                }

            "border" ->
                applyBorder(
                    state.strokeWidth, state.strokeColor, state.cornerRadius,
                    state.shape.toShapeType()
                )

            "none" -> background = defaultBackground
            else -> AppLogger.logInfo(Text::class.java.simpleName,
                "applied not supported selector type " + state?.type)
        }
    }

    /**
     * A null style clears the stored model but leaves the current background and text style in
     * place.
     */
    fun setStyleModel(style: ButtonStyle?) {
        styleModel = style
        style?.let { applySelectorStyle() }
    }

    /**
     * Re-applies the selector style on every drawable state change, before the superclass updates
     * its drawables.
     */
    override fun drawableStateChanged() {
        styleModel?.let {
            applySelectorStyle()
        }
        super.drawableStateChanged()
    }

    fun applyTextStyle(textStyle: TextStyle?) {
        textStyle?.let {
            it.color?.let { color -> setTextColor(color.toInt()) }
            // Without a size in the style, the current px textSize is converted back to sp, so
            // setTextSize(float), which takes sp, keeps the size unchanged.
            val size = it.size?.let { value ->
                TextStyleUtils.scaleForTablet(value.toFloat(), isTablet)
            } ?: TextStyleUtils.toSpSize(textSize)
            setTextSize(size)
            // Reads textSize after the setTextSize call above, so the spacing is based on the new
            // size.
            val spacing = it.letterSpacing?.let { value ->
                TextStyleUtils.toLetterSpacing(value.toFloat(), textSize)
            } ?: letterSpacing
            letterSpacing = spacing
            // A maxLines from the style always comes with END ellipsizing.
            it.maxLines?.let { value ->
                maxLines = value.toInt()
                ellipsize = TextUtils.TruncateAt.END
            }
            it.lineSpacing?.let { value -> setLineSpacing(0f, value.toFloat()) }
            it.lineHeight?.let { value ->
                val lineHeightValue = value.toInt()
                // Example: a line height of 40 becomes 20 dp on a tablet and stays 40 dp
                // otherwise, and is then converted to px.
                val adjusted = if (isTablet) (lineHeightValue / 2) else lineHeightValue
                lineHeight = AppUtils.dpToPx(adjusted.toFloat(), resources).toInt()
            }

            val font = it.font.toString()
            typeface = loadTypeface(fontName = font, context = context)
            val textCase = it.fontCase
            textCase?.let { value -> applyTextTransform(this, value) }
        }
    }

    /**
     * Only the lower mode is written back to textCase; other modes change the shown text but leave
     * the stored case as it was.
     */
    @SuppressLint("DefaultLocale")
    fun applyTextTransform(textView: Text, value: String) {
        val mode = TextCaseMapper.map(value)
        TextStyleUtils.applyTextCase(textView, mode)
        if (TextCase.Lower == mode) {
            textView.setTextCase("lower")
        }
    }

    /**
     * fontName is set only from the XML attribute; applyTextStyle changes the typeface but not
     * this value.
     */
    fun getFont() = fontName

    fun loadTypeface(fontName: String?, context: Context): Typeface =
        TextStyleUtils.typefaceFor(fontName, context)

    /**
     * Called by applySelectorStyle on each application; subclasses can override it to pick the
     * state in another way.
     */
    open fun resolveStyle(model: ButtonStyle?): StyleState? {
        return StyleResolver.resolveState(this, this.styleModel)
    }

    fun setTextCase(value: String) {
        textCase = TextStyleUtils.normalizeTextCase(value)
    }
}
