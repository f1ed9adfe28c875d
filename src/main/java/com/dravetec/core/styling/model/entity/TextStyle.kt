package com.dravetec.core.styling.model.entity

/**
 * A font style of the style sheet: font name, size in sp, colour and spacing.
 */
data class TextStyle(
    val font: String? = null,
    val size: Float? = null,
    val color: Int? = null,
    val letterSpacing: Float? = null,
    val lineHeight: Float? = null,
    val fontCase: String? = null,
    val alignment: Alignment? = null,
    val maxLines: Int? = null,
    val lineSpacing: Float? = null,
    val appearance: String? = null,
) {
    val font_family: String? get() = font
    val font_size: Float? get() = size
    val weight: String? get() = appearance

    companion object {
        /**
         * The style used where the sheet names none.
         */
        @JvmStatic
        fun default(): TextStyle = TextStyle()
    }
}
