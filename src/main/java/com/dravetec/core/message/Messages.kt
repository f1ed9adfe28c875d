package com.dravetec.core.message

/**
 * The M15 message texts by key.
 */
class Messages(val titles: Map<String, String> = emptyMap()) {
    fun getTitle(key: String): String? = titles[key]
}
