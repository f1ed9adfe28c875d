/*
 * Turns style values into Android units and applies them to views. Dp values become px through
 * dpToPx, text sizes are set in sp, letter spacing becomes ems, and fonts load from assets into a
 * shared cache. Padding, margins, layout sizes and corner radii are set directly on the view. Many
 * members are aliases that forward to one implementation, so changing dpToPx, applyPadding or
 * applyMargins changes all their forms. The nested Applier styles either a text view or the text
 * views that are direct children of a view group.
 */
package com.dravetec.components.text.utils

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dravetec.components.text.model.TextAppearance
import com.dravetec.components.text.model.TextCase
import com.dravetec.components.text.model.TextVariant
import java.util.Locale

/**
 * Size, spacing, font and case helpers for the component views. Style values arrive as any number
 * type (dp unless the name says px); null leaves a value unchanged.
 */
object TextStyleUtils {

    /**
     * Tablet sizes grow by half: 16 becomes 24.
     */
    private const val TABLET_FONT_SCALE = 1.5f
    /**
     * Cache keyed by asset file name. Only successful loads are stored, and it lasts as long as
     * this object.
     */
    private val typefaces = HashMap<String, Typeface>()

    /**
     * Null counts as 0, and the px result is truncated toward zero: 1.5dp at density 2.75 is
     * 4.125px, which gives 4.
     */
    @JvmStatic
    fun dpToPx(value: Number?, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value?.toFloat() ?: 0f, context.resources.displayMetrics).toInt()

    /**
     * toPx, toPixels, dpToPixels and dimenToPx all treat their input as dp, whatever their names.
     */
    @JvmStatic
    fun toPx(value: Number?, context: Context): Int = dpToPx(value, context)

    @JvmStatic
    fun toPixels(value: Number?, context: Context): Int = dpToPx(value, context)

    @JvmStatic
    fun dpToPixels(value: Number?, context: Context): Int = dpToPx(value, context)

    @JvmStatic
    fun dimenToPx(value: Number?, context: Context): Int = dpToPx(value, context)

    /**
     * Uses the system display metrics rather than a context's: 48px at scaledDensity 3 gives 16sp.
     */
    @JvmStatic
    fun toSpSize(px: Float): Float = px / android.content.res.Resources.getSystem().displayMetrics.scaledDensity

    @JvmStatic
    fun pxToSp(px: Float): Float = toSpSize(px)

    @JvmStatic
    fun scaleForTablet(size: Float, isTablet: Boolean): Float = if (isTablet) size * TABLET_FONT_SCALE else size

    @JvmStatic
    fun scaleTextSize(size: Float, isTablet: Boolean): Float = scaleForTablet(size, isTablet)

    /** Letter spacing in the style is in px; TextView takes it in ems of the text size. */
    @JvmStatic
    fun toLetterSpacing(spacing: Float, textSize: Float): Float = if (textSize == 0f) 0f else spacing / textSize

    /**
     * Divides px spacing by text size: 2px at size 16 gives 0.125em. A zero text size gives 0
     * instead of dividing by zero.
     */
    @JvmStatic
    fun toLetterSpacingEm(spacing: Float, textSize: Float): Float = toLetterSpacing(spacing, textSize)

    /**
     * The root locale keeps the result independent of the device language. Null becomes "default".
     */
    @JvmStatic
    fun normalizeTextCase(value: String?): String = value?.lowercase(Locale.ROOT) ?: "default"

    /**
     * Fonts are asset files under fonts/, named by family plus ".otf". A missing or unreadable
     * font gives the default typeface.
     */
    @JvmStatic
    fun typefaceFor(fontName: String?, context: Context): Typeface {
        // Null, empty, the text "null", or a name starting "null." return the default typeface
        // without touching assets.
        if (fontName.isNullOrEmpty() || fontName == "null" || fontName.startsWith("null.")) return Typeface.DEFAULT
        // A name with a dot is taken as a full file name. Otherwise ".otf" is added, so "Title"
        // loads fonts/Title.otf.
        val file = if (fontName.contains('.')) fontName else "$fontName.otf"
        return typefaces.getOrPut(file) {
            try {
                Typeface.createFromAsset(context.assets, "fonts/$file")
            } catch (e: RuntimeException) {
                // This return exits typefaceFor itself, not just the getOrPut block, so a failure
                // is not cached and the next call tries the asset again.
                return Typeface.DEFAULT
            }
        }
    }

    @JvmStatic
    fun getTypeface(fontName: String?, context: Context): Typeface = typefaceFor(fontName, context)

    @JvmStatic
    fun loadTypeface(fontName: String?, context: Context): Typeface = typefaceFor(fontName, context)

    @JvmStatic
    fun applyTextCase(textView: TextView, mode: TextCase) {
        // A view whose text is null is left untouched.
        val text = textView.text?.toString() ?: return
        when (mode) {
            TextCase.Upper -> textView.text = text.uppercase()
            TextCase.Lower -> textView.text = text.lowercase()
            // Splits on single spaces only, then title-cases each word's first character if it is
            // lowercase and keeps the rest: "hello wORLD" becomes "Hello WORLD".
            TextCase.Capitalize -> textView.text = text.split(" ").joinToString(" ") { word ->
                word.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
            }
            TextCase.Default -> Unit
        }
    }

    @JvmStatic
    fun applyVariant(textView: TextView, kind: TextVariant.Kind) {
        when (kind) {
            // Keeps the current typeface but asks for bold. Every other kind leaves the view
            // unchanged, so the change is never undone here.
            TextVariant.Kind.TITLE -> textView.setTypeface(textView.typeface, Typeface.BOLD)
            else -> Unit
        }
    }

    @JvmStatic
    fun applyAppearance(textView: TextView, appearance: TextAppearance) {
        // Clears both flags first, so an appearance without them removes any underline or strike
        // set earlier, while other paint flags survive.
        var flags = textView.paintFlags and (Paint.UNDERLINE_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG).inv()
        if (appearance.underline) flags = flags or Paint.UNDERLINE_TEXT_FLAG
        if (appearance.strikeThrough) flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        textView.paintFlags = flags
    }

    /**
     * Applies font, size, weight and colour to a text view, or to the text views directly inside
     * any other view group, such as a badge or a button.
     */
    object Applier {
        /**
         * Takes weight before colour, while TextStyleUtils.applyStyle takes colour first, so the
         * calls reorder them. Only direct child text views of a group are styled, and any other
         * view is ignored.
         */
        fun applyStyle(view: View, font: String?, size: Number?, weight: Any?, color: Number?) {
            when (view) {
                is TextView -> TextStyleUtils.applyStyle(view, font, size, color, weight)
                is android.view.ViewGroup -> (0 until view.childCount).map(view::getChildAt)
                    .filterIsInstance<TextView>().forEach { TextStyleUtils.applyStyle(it, font, size, color, weight) }
            }
        }

        /**
         * Identical to applyStyle; buttons get no separate handling.
         */
        fun applyButtonStyle(view: View, font: String?, size: Number?, weight: Any?, color: Number?) =
            applyStyle(view, font, size, weight, color)
    }

    val applier = Applier

    @JvmStatic
    fun applyStyle(textView: TextView, font: String?, size: Number?, color: Number?, weight: Any?) {
        // Each value applies only when non-null. Size is always in sp, unlike the dp values
        // elsewhere, and colour goes to setTextColor as its int value.
        font?.let { textView.typeface = typefaceFor(it, textView.context) }
        size?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        color?.let { textView.setTextColor(it.toInt()) }
        // A style's weight is its appearance (TextStyle.weight).
        (weight as? String)?.let { applyAppearance(textView, TextAppearance.parse(it)) }
    }

    /** Padding in dp, applied in px; a null side keeps the view's current padding. */
    @JvmStatic
    fun applyPadding(view: View, start: Number?, top: Number?, end: Number?, bottom: Number?) {
        val context = view.context
        // Relative padding, so start and end follow the layout direction.
        view.setPaddingRelative(
            start?.let { dpToPx(it, context) } ?: view.paddingStart,
            top?.let { dpToPx(it, context) } ?: view.paddingTop,
            end?.let { dpToPx(it, context) } ?: view.paddingEnd,
            bottom?.let { dpToPx(it, context) } ?: view.paddingBottom,
        )
    }

    @JvmStatic
    fun applyInsets(view: View, start: Number?, top: Number?, end: Number?, bottom: Number?) =
        applyPadding(view, start, top, end, bottom)

    @JvmStatic
    fun applyIconPadding(view: View, start: Number?, top: Number?, end: Number?, bottom: Number?) =
        applyPadding(view, start, top, end, bottom)

    /** Width and height in dp; a null side keeps the view's current size. */
    @JvmStatic
    fun applyLayout(view: View, width: Number?, height: Number?) {
        // A view without layout params is left alone. Reassigning the params makes the view take
        // the new size.
        val params = view.layoutParams ?: return
        width?.let { params.width = dpToPx(it, view.context) }
        height?.let { params.height = dpToPx(it, view.context) }
        view.layoutParams = params
    }

    /** Padding already in px. */
    @JvmStatic
    fun setPaddingNumberValues(view: View, start: Number, top: Number, end: Number, bottom: Number) {
        // Each value is truncated by toInt, so 10.9 becomes 10.
        view.setPaddingRelative(start.toInt(), top.toInt(), end.toInt(), bottom.toInt())
    }

    /** Margins in dp, applied in px; a null side keeps the current margin. */
    @JvmStatic
    fun applyMargins(view: View, start: Number?, top: Number?, end: Number?, bottom: Number?) {
        // Does nothing unless the view's params carry margins.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val context = view.context
        start?.let { params.marginStart = dpToPx(it, context) }
        top?.let { params.topMargin = dpToPx(it, context) }
        end?.let { params.marginEnd = dpToPx(it, context) }
        bottom?.let { params.bottomMargin = dpToPx(it, context) }
        view.layoutParams = params
    }

    @JvmStatic
    fun setMargins(view: View, start: Number?, top: Number?, end: Number?, bottom: Number?) =
        applyMargins(view, start, top, end, bottom)

    /**
     * Takes top and bottom before start and end, and puts them in applyMargins' order.
     */
    @JvmStatic
    fun applySpacing(view: View, top: Number?, bottom: Number?, start: Number?, end: Number?) =
        applyMargins(view, start, top, end, bottom)

    @JvmStatic
    fun applyCornerRadius(imageView: ImageView, topLeft: Number?, topRight: Number?, bottomRight: Number?, bottomLeft: Number?) {
        val context = imageView.context
        // Each corner fills two slots, x then y, in the top-left, top-right, bottom-right,
        // bottom-left order cornerRadii expects. A null corner becomes 0.
        val radii = listOf(topLeft, topRight, bottomRight, bottomLeft)
            .flatMap { r -> (dpToPx(r, context).toFloat()).let { listOf(it, it) } }
            .toFloatArray()
        // Replaces any existing background with a plain rounded shape, which clipToOutline then
        // clips the image to.
        imageView.background = GradientDrawable().apply { cornerRadii = radii }
        imageView.clipToOutline = true
    }

    /** Rounds the chosen corners of a view by radius dp. */
    @JvmStatic
    fun applyCorners(view: View, leftTop: Boolean?, rightTop: Boolean?, rightBottom: Boolean?, leftBottom: Boolean?, radius: Number?) {
        // One radius for every chosen corner, and null counts as 0. Radius 8 at density 2 with
        // only leftTop set gives 16, 16, then six zeros.
        val r = dpToPx(radius, view.context).toFloat()
        // Only an explicit true rounds a corner; false and null leave it square.
        fun pick(on: Boolean?) = if (on == true) r else 0f
        val radii = floatArrayOf(
            pick(leftTop), pick(leftTop), pick(rightTop), pick(rightTop),
            pick(rightBottom), pick(rightBottom), pick(leftBottom), pick(leftBottom),
        )
        view.background = GradientDrawable().apply { cornerRadii = radii }
        view.clipToOutline = true
    }
}
