package com.dravetec.components.card.model

/**
 * What a click on a card does; read by its key from the server.
 */
enum class ClickType(val key: String) {
    NAVIGATION("navigation"),
    SELECTION("selection"),
    TOGGLE("toggle"),
    ACTION("action");

    companion object {
        fun fromKey(key: String?): ClickType? = values().firstOrNull { it.key == key }

        fun fromValue(value: String?): ClickType? = fromKey(value)
    }
}
