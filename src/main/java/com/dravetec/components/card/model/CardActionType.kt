/*
 * Turns action keys read as strings into card actions.
 */
package com.dravetec.components.card.model

/**
 * Defines the different actions applicable to cards.
 */
enum class CardActionType(val key: String) {
    DELETE("delete"), PLAY("play"), MENU("menu");

    companion object {
        /**
         * Compares the input with each constant's key. Null or any unknown string gives null, and
         * matching is exact.
         */
        fun fromKey(type: String?): CardActionType? {
            return when (type) {
                DELETE.key -> DELETE
                PLAY.key -> PLAY
                MENU.key -> MENU
                else -> null
            }
        }
    }
}
