package com.dravetec.core.styling.model.entity

/**
 * A screen style: its background colour, or a gradient.
 */
data class BackgroundStyle(
    val color: Int? = null,
    val gradient: BorderStyle? = null,
)
