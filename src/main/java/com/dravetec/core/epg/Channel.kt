package com.dravetec.core.epg

/**
 * A live channel of the guide.
 */
data class Channel(
    val key: String? = null,
    val name: String? = null,
    val logoUrl: String? = null,
)
