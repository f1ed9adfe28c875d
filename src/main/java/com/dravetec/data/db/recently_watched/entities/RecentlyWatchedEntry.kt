/*
 * Room entity for the recently_watched table, with one row per id holding a playback position, a
 * duration, an update time and an optional series id and content type.
 */
package com.dravetec.data.db.recently_watched.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recently_watched")
data class RecentlyWatchedEntry(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "position")
    val position: Long,
    @ColumnInfo(name = "duration")
    val duration: Long,
    @ColumnInfo(name = "series_id")
    val seriesId: String?,
    @ColumnInfo(name = "content_type")
    val contentType: String?,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long,
)
