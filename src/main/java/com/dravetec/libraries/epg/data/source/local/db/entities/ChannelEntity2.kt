package com.dravetec.libraries.epg.data.source.local.db.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A channel with its programs.
 */
data class ChannelEntity2(
    @Embedded val channel: ChannelEntity,
    @Relation(parentColumn = "channelDbId", entityColumn = "channelParentDbId")
    val programs: List<ProgramEntity>,
)
