/*
 * Small UI and identity helpers: a Compose linear gradient brush built from a direction, and a
 * random UUID string.
 */
package com.dravetec.libraries.base.base.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import java.util.UUID

fun createGradientBrush(colors: List<Color>, gradientDirection: GradientDirection): Brush {
    // Infinite offsets let the gradient reach the far edge of whatever area it is drawn in. For
    // example, HORIZONTAL runs from the left edge to the right edge along the top.
    val (start, end) = when (gradientDirection) {
        GradientDirection.HORIZONTAL -> Offset(0f, 0f) to Offset(Float.POSITIVE_INFINITY, 0f)
        GradientDirection.VERTICAL -> Offset(0f, 0f) to Offset(0f, Float.POSITIVE_INFINITY)
        GradientDirection.TOP_LEFT_TO_BOTTOM_RIGHT -> Offset(0f, 0f) to Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
        GradientDirection.TOP_RIGHT_TO_BOTTOM_LEFT -> Offset(Float.POSITIVE_INFINITY, 0f) to Offset(0f, Float.POSITIVE_INFINITY)
    }
    return Brush.linearGradient(
        colors = colors,
        start = start,
        end = end,
        tileMode = TileMode.Clamp
    )
}

fun randomUuid(): String {
    return UUID.randomUUID().toString()
}
