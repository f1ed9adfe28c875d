package com.dravetec.core.utils

import java.util.IllegalFormatException
import java.util.Locale

object StringFormatter {

    /**
     * Formats the template string with the given arguments using the default locale.
     *
     * @param template format template
     * @param args values placed into the template
     *
     * @return formatted text, or an empty string when the template is illegal or does not match the provided args
     */
    fun format2(template: String, vararg args: Any?): String {
        // Digits and separators follow the device locale. A bad template or mismatched args yields
        // "" instead of throwing.
        return try {
            String.format(Locale.getDefault(), template, *args)
        } catch (e: IllegalFormatException) {
            AppLogger.recordError(StringFormatter::class.java.simpleName, "Illegal template:" + template + " or data:" + args.contentToString(), e)
            ""
        }
    }
}
