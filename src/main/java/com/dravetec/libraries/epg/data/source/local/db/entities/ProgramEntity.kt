package com.dravetec.libraries.epg.data.source.local.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One program of a channel's schedule; startDateTime and endDateTime are in seconds.
 */
@Entity(tableName = "programs")
data class ProgramEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val programId: String?,
    val channelParentDbId: Long?,
    val startDateTime: Long?,
    val endDateTime: Long?,
    val programPosterUrl: String?,
    val programTitle: String?,
    val programShowTitle: String?,
    val programGenre: String?,
    val programSNumberENumber: String?,
    val tvContentRating: String?,
    val ttsSpeechText: String?,
)
