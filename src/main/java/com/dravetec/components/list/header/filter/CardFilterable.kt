package com.dravetec.components.list.header.filter

/**
 * A card the list can filter by its attributes (tab keys) and sort by a value per query.
 */
interface CardFilterable {
    val filterAttributes: Map<String, String>?

    val sortValues: Map<CharSequence, String>? get() = null

    fun filterMap(): Map<String, String>? = filterAttributes
}
