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
)
