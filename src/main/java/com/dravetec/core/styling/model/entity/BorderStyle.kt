package com.dravetec.core.styling.model.entity

import android.graphics.drawable.GradientDrawable

/**
 * A gradient of two or three colours in a direction.
 */
data class BorderStyle(
    val startColor: Int? = null,
    val centerColor: Int? = null,
    val endColor: Int? = null,
    val orientation: GradientDrawable.Orientation? = null,
    val width: Int? = null,
    val color: Int? = null,
    val radius: Int? = null,
    val angle: Int? = null,
    val left: Int? = null,
    val top: Int? = null,
    val right: Int? = null,
)
