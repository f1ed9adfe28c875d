/*
 * Lists badge kinds, each with a string value; fromValue matches that value exactly and falls back
 * to BADGE for null or unknown input.
 */
package com.dravetec.components.badge.model

enum class BadgeType(val value: String) {
    TEXT("text"),
    ICON("icon"),
    BADGE("badge");
    
    companion object {
        fun fromValue(value: String?): BadgeType {
            for (type in BadgeType.values()) {
                if (value == type.value) {
                    return type
                }
            }
            return BADGE
        }
    }
}
