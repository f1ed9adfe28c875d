/*
 * Room entity for the watchlist table, keyed by id. It has an optional name and type and a
 * timestamp that WatchlistDao sorts by, newest first.
 */
package com.dravetec.data.db.watchlist.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "watchlist")
data class WatchlistEntry(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "timestamp")
    val timestamp: Long,
    @ColumnInfo(name = "type")
    val type: String?,
)
