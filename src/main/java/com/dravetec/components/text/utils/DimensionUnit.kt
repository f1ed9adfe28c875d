package com.dravetec.components.text.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * A unit of a style dimension, converted with the system display metrics.
 */
enum class DimensionUnit(private val unit: Int) {
    DP(TypedValue.COMPLEX_UNIT_DIP),
    SP(TypedValue.COMPLEX_UNIT_SP),
    PX(TypedValue.COMPLEX_UNIT_PX);

    fun toPixels(value: Float): Float =
        TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics)
}
