package com.dravetec.core.styling.model.entity

/**
 * Dimensions in dp for one screen form: size and the four sides.
 */
data class ResolvedStyle(
    val width: Float? = null,
    val height: Float? = null,
    val start: Float = 0f,
    val top: Float = 0f,
    val end: Float = 0f,
    val bottom: Float = 0f,
) {
    val left: Float get() = start
    val right: Float get() = end
    val startPadding: Float get() = start
    val topPadding: Float get() = top
    val endPadding: Float get() = end
    val bottomPadding: Float get() = bottom
    val paddingStart: Int get() = start.toInt()
    val paddingTop: Int get() = top.toInt()
    val paddingEnd: Int get() = end.toInt()
    val paddingBottom: Int get() = bottom.toInt()

    /** A one-value dimension (a height or a vertical gap) is given as its height. */
    fun value(): Float? = height
}
