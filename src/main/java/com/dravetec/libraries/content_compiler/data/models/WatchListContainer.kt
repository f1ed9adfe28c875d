/*
 * A watch list whose items each have an id, name, timestamp and type; the list itself may be null.
 */
package com.dravetec.libraries.content_compiler.data.models

data class WatchListContainer(
    val items: List<WatchItem>?,
) {

    data class WatchItem(
        val id: String,
        val name: String?,
        val timestamp: Long,
        val type: String?,
    )
}
