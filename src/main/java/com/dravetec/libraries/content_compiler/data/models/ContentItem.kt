package com.dravetec.libraries.content_compiler.data.models

/**
 * One bookmark of recently watched content: how far the content was watched (milliseconds) and
 * when. Screens read the id and the positions under the names below.
 */
data class ContentItem(
    val id: String,
    val position: Long = 0L,
    val duration: Long = 0L,
    val seriesId: String? = null,
    val contentType: String? = null,
    val updatedAt: Long = 0L,
    /** The title and image the bookmarks service names the content by (continue watching cards show them). */
    val title: String? = null,
    val image: String? = null,
) {
    val contentId: String get() = id
    val key: String get() = id
    val currentPosition: Long get() = position
    val watched: Long get() = position
    val watchedMillis: Long get() = position
    val durationMillis: Long get() = duration

    /** The watched share in percent; 0 while the duration is unknown. */
    val progressPercentage: Double get() = if (duration > 0) position * 100.0 / duration else 0.0

    /** Started and not watched to the end ([END_PERCENTAGE] or more counts as watched). */
    fun isInProgress(): Boolean = progressPercentage > 0.0 && progressPercentage < END_PERCENTAGE

    companion object {
        const val END_PERCENTAGE = 98.0
    }
}

typealias RecentlyWatchedItem = ContentItem
