/*
 * Reads underline and strike-through flags from a free-form appearance string.
 */
package com.dravetec.components.text.model

/**
 * Text appearance named by a style: underline and strike-through flags.
 */
data class TextAppearance(val underline: Boolean = false, val strikeThrough: Boolean = false) {
    companion object {
        @JvmStatic
        fun parse(value: String?): TextAppearance {
            // Lowercases, then splits on commas, spaces or bars, so "Underline|Line-Through" sets
            // both flags. Null gives no parts, and both flags stay false.
            val parts = value?.lowercase()?.split(',', ' ', '|')?.map { it.trim() }.orEmpty()
            return TextAppearance(
                underline = "underline" in parts,
                strikeThrough = "strikethrough" in parts || "line-through" in parts,
            )
        }
    }
}
