package com.dravetec.core.styling.model.entity

/**
 * A screen style: its background colour, or a gradient; for a list screen also its cell shape, the
 * alignment of its texts and the text style keys of its title, subtitle and empty state; the key of a
 * text style for the screen (styleId) and of its style entity (styleName).
 */
data class BackgroundStyle(
    val color: Int? = null,
    val gradient: BorderStyle? = null,
    val cellShape: String? = null,
    val cellBorder: Alignment? = null,
    val titleKey: String? = null,
    val subtitleKey: String? = null,
    val messageKey: String? = null,
    val descriptionKey: String? = null,
    val styleId: String? = null,
    val styleName: String? = null,
)
