package com.dravetec.core.styling.model.entity

/**
 * A gradient of two or three colours at an angle in degrees.
 */
data class BorderStyle(
    val startColor: Int? = null,
    val centerColor: Int? = null,
    val endColor: Int? = null,
    val angle: Float? = null,
)
