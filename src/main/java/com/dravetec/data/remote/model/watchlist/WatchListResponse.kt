package com.dravetec.data.remote.model.watchlist

/** The watch list service's answer: its entries, newest last. */
data class WatchListResponse(
    val items: List<Item>?,
) {
    data class Item(
        val id: String?,
        val name: String?,
        val timestamp: Long?,
        val type: String?,
    )
}
