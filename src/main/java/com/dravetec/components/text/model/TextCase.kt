package com.dravetec.components.text.model

/**
 * How a text's letters are cased.
 */
enum class TextCase {
    Default, Upper, Lower, Capitalize
}

/**
 * Maps a style's textCase value to a [TextCase]; unknown values leave the text as it is.
 */
object TextCaseMapper {
    @JvmStatic
    fun map(value: String?): TextCase = when (value?.lowercase()) {
        "upper", "uppercase" -> TextCase.Upper
        "lower", "lowercase" -> TextCase.Lower
        "capitalize", "capitalized", "title" -> TextCase.Capitalize
        else -> TextCase.Default
    }
}
