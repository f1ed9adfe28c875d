package com.dravetec.core.styling.model.entity

/**
 * A named effect of the style sheet.
 */
data class EffectStyle(
    val shadow: ShadowStyle? = null,
    val gradient: BorderStyle? = null,
)
