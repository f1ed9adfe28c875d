/*
 * One stored channel per "channels" row; programs reference its channelDbId through
 * channelParentDbId.
 */
package com.dravetec.libraries.epg.data.source.local.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "channels")
data class ChannelEntity(
    @PrimaryKey val channelDbId: Long,
    val channelId: Long,
    val channelLogo: String?,
    val channelName: String?,
)
