/*
 * Maps a fontCase string, ignoring case, to one of five cases, accepting a short and a long
 * spelling for each. Null or any other text gives DEFAULT.
 */
package com.dravetec.components.text.model

/**
 * Font case named by a style's fontCase.
 */
enum class FontCase {
    UPPER, LOWER, CAMEL, PROPER, DEFAULT
}

object AppFontCaseType {
    @JvmStatic
    fun getType(fontCase: String?): FontCase = when (fontCase?.lowercase()) {
        "upper", "uppercase" -> FontCase.UPPER
        "lower", "lowercase" -> FontCase.LOWER
        "camel", "camelcase" -> FontCase.CAMEL
        "proper", "propercase" -> FontCase.PROPER
        else -> FontCase.DEFAULT
    }
}
