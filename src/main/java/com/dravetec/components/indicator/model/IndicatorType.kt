/*
 * Maps indicator type strings to constants, falling back to DEFAULT for null or unknown strings.
 */
package com.dravetec.components.indicator.model

enum class IndicatorType(val value: String) {

    PLAIN("plain"),
    PROGRESS("progress"),
    NONE("none"),
    /**
     * PROGRESS is declared first, so find returns it for "progress".
     */
    DEFAULT("progress"),
    TIMER("timer");

    companion object {

        fun fromValue(value: String?): IndicatorType =
            values().find { it.value == value } ?: DEFAULT
    }
}
