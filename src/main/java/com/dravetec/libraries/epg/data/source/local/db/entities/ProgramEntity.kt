package com.dravetec.libraries.epg.data.source.local.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One program of a channel's schedule; startTime and endTime are in seconds.
 */
@Entity(tableName = "programs")
data class ProgramEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val programId: String?,
    val channelId: Long,
    val startTime: Long,
    val endTime: Long,
    val posterUrl: String?,
    val programTitle: String?,
    val programShowTitle: String?,
    val programGenre: String?,
    val programSNumberENumber: String?,
    val tvContentRating: String?,
    val ttsSpeechText: String?,
)
