package com.dravetec.base.extensions

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.dravetec.base.common.TTSModel

/**
 * The view is announced with the model's speech text; without one it keeps its description.
 */
fun View.bindTts(tts: TTSModel?) {
    tts?.speechText?.let { contentDescription = it }
}

@JvmName("bindTtsOf")
fun bindTts(view: View, tts: TTSModel?) = view.bindTts(tts)

fun View.setTts(tts: TTSModel?) = bindTts(tts)

fun View.setTTSModel(tts: TTSModel?) = bindTts(tts)

fun View.applyTtsModel(tts: TTSModel?) = bindTts(tts)

fun View.setTTSContentDescription(tts: TTSModel?) = bindTts(tts)

fun View.setSpeechText(tts: TTSModel?) = bindTts(tts)

fun View.bindSpeechText(tts: TTSModel?) = bindTts(tts)

fun View.setContentDescriptionFromTts(tts: TTSModel?) = bindTts(tts)

@JvmName("applyContentDescriptionOf")
fun applyContentDescription(view: View, tts: TTSModel?) = view.bindTts(tts)

fun View.applyContentDescription(tts: TTSModel?) = bindTts(tts)

fun View.applyTtsDescription(tts: TTSModel?) = bindTts(tts)

/**
 * Static forms of the view helpers, for callers that name the holder.
 */
object ViewExtensions {
    @JvmStatic
    fun bindTts(view: View, tts: TTSModel?) = view.bindTts(tts)

    @JvmStatic
    fun setTextOrGone(view: TextView, value: CharSequence?) = view.setTextOrHide(value)

    @JvmStatic
    fun bindText(view: TextView, value: CharSequence?) = view.setTextOrHide(value)

    @JvmStatic
    fun setText(view: TextView, value: CharSequence?) = view.applyText(value)

    /** A text style for this device; text styles have one form for every device. */
    @JvmStatic
    fun resolveStyle(style: com.dravetec.core.styling.model.entity.TextStyle, context: android.content.Context) = style.resolveFont(context)

    /** Applies a resolved text style to a text view; other views keep their look. */
    @JvmStatic
    fun applyStyle(view: View, style: com.dravetec.core.styling.model.entity.TextStyle?) {
        if (view is TextView && style != null) {
            style.size?.let { view.textSize = it }
            style.color?.let { view.setTextColor(it) }
        }
    }

    @JvmStatic
    fun toShapeType(shape: String?): Int = shape.toShapeType()

    /** Corner radii in px from a dp radius; a corner flag set to false keeps that corner square. */
    @JvmStatic
    fun buildCornerRadii(radius: Float?, topLeft: Boolean?, topRight: Boolean?, bottomRight: Boolean?, bottomLeft: Boolean?): FloatArray {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius ?: 0f, Resources.getSystem().displayMetrics)
        return listOf(topLeft, topRight, bottomRight, bottomLeft)
            .flatMap { val r = if (it == false) 0f else px; listOf(r, r) }.toFloatArray()
    }

    /** A fill with a stroke around it and one corner radius for all corners. */
    @JvmStatic
    fun createBorderDrawable(fillColor: Int, strokeWidth: Number, strokeColor: Int, shapeType: Int, cornerRadius: Float): Drawable =
        GradientDrawable().apply {
            shape = shapeType
            setColor(fillColor)
            setStroke(strokeWidth.toInt(), strokeColor)
            this.cornerRadius = cornerRadius
        }

    /** A fill with a stroke around it and a radius per corner. */
    @JvmStatic
    fun createBackgroundDrawable(strokeColor: Int, strokeWidth: Float, fillColor: Int, shapeType: Int, cornerRadii: FloatArray): Drawable =
        GradientDrawable().apply {
            shape = shapeType
            setColor(fillColor)
            setStroke(strokeWidth.toInt(), strokeColor)
            this.cornerRadii = cornerRadii
        }

    /** A two-colour gradient as the view's background; the orientation is used as given. */
    @JvmStatic
    fun applyGradientOrientation(view: View, startColor: Int, endColor: Int, gradientAngle: Int, orientation: GradientDrawable.Orientation) {
        view.background = GradientDrawable(orientation, intArrayOf(startColor, endColor))
    }
}

/** The speech text of the model as the view's content description. */
fun View.setContentDescription(tts: TTSModel?) = bindTts(tts)
