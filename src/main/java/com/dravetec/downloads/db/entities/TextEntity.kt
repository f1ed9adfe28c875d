/*
 * Groups one item's text strings and its four corner or general badges into a data class whose
 * fields are all nullable. Dates, times, runtime and ratings are kept as plain strings.
 */
package com.dravetec.downloads.db.entities

/**
 * No field can be reassigned, so altered values need copy. The generated equals compares all
 * twenty-eight fields, including the four BadgeEntity values.
 */
data class TextEntity(
    val textTitle: String?,
    val showTitle: String?,
    val subtitle: String?,
    val seasonEpisodeNumber: String?,
    val episodeTitle: String?,
    val description: String?,
    val videoNickname: String?,
    val originalAirDate: String?,
    val airingTime: String?,
    val startDate: String?,
    val endDate: String?,
    val airing: String?,
    val startTime: String?,
    val endTime: String?,
    val badge: BadgeEntity?,
    val logicalCTA: String?,
    val header: String?,
    val link: String?,
    val flag: String?,
    val subhead: String?,
    val tvContentRating: String?,
    val runtime: String?,
    val availabilityMessage: String?,
    val genre: String?,
    val topLeftBadge: BadgeEntity?,
    val bottomLeftBadge: BadgeEntity?,
    val bottomRightBadge: BadgeEntity?,
    val bottomDescription: String?
)
