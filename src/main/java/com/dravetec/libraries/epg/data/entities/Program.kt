/*
 * Describes one scheduled program of a channel: start and end as Long values, their formatted
 * strings, titles, genre, rating and speech text, each of which may be null.
 */
package com.dravetec.libraries.epg.data.entities

data class Program(
    val programId: String?,
    val channelId: Long?,
    val startDate: Long?,
    val endDate: Long?,
    val posterUrl: String?,
    val programTitle: String?,
    val programShowTitle: String?,
    val programGenre: String?,
    val programSNumberENumber: String?,
    val tvContentRating: String?,
    val ttsSpeechText: String?,
    val formattedStartDate: String?,
    val formattedEndDate: String?
)
