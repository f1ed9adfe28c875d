package com.dravetec.core.message

/**
 * Texts for the UI: the M15 messages by key, and the app's string resources by id. A key the messages lack
 * gives null from getTitle, and callers fall back to their own string.
 */
interface AmcnResources {
    fun getString(resId: Int, vararg formatArgs: Any?): String

    fun getTitle(key: String): String? = null

    fun getAccessibilityTitle(key: String): String? = getTitle(key)

    fun getMessage(key: String): String? = getTitle(key)

    /**
     * The name of an audio or text track's language: its message, else the language's own name
     * in the device language ("en" gives "English").
     */
    fun getTrackName(key: String): String =
        getTitle(key) ?: java.util.Locale.forLanguageTag(key).displayLanguage.ifEmpty { key }

    /**
     * Never null: a missing message reads as an empty text.
     */
    fun getTitleM15(key: String): String = getTitle(key) ?: ""
}
