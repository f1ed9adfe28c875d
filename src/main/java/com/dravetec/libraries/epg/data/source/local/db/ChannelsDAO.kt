/*
 * Defines the Room access to the channels and programs tables: full-table deletes, bulk inserts, a
 * channel lookup by id and two time-window program lookups. saveChannelsWithPrograms runs the
 * clearing and both inserts inside one Room transaction, so readers see either the previous
 * schedule or the new one, not a mix.
 */
package com.dravetec.libraries.epg.data.source.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dravetec.libraries.epg.data.source.local.db.entities.ChannelEntity
import com.dravetec.libraries.epg.data.source.local.db.entities.ChannelEntity2
import com.dravetec.libraries.epg.data.source.local.db.entities.ProgramEntity

@Dao
interface ChannelsDAO {
    // Replaces all stored channels and programs with the given ones.
    @Transaction
    suspend fun saveChannelsWithPrograms(
        channels: List<ChannelEntity>,
        programs: List<ProgramEntity>
    ) {
        // Clearing first drops every row that is missing from the new lists; REPLACE on the
        // inserts then only settles duplicate keys within the new lists.
        clearStoredChannelData()
        insertChannels(channels)
        insertPrograms(programs)
    }

    @Query("DELETE FROM channels")
    suspend fun deleteChannels()

    @Query("DELETE FROM programs")
    suspend fun deletePrograms()

    private suspend fun clearStoredChannelData() {
        deleteChannels()
        deletePrograms()
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannels(channels: List<ChannelEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPrograms(programs: List<ProgramEntity>)

    /**
     * Reads a channels row as ChannelEntity2 and returns null when no row has that id.
     */
    @Query("SELECT * FROM channels WHERE channelId = :id")
    suspend fun getChannelById(id: Long): ChannelEntity2?

    @Query("SELECT * FROM programs WHERE channelId = :channelId AND startTime <= :endTime AND endTime >= :startTime")
    suspend fun getProgramsInRange(channelId: Long, startTime: Long, endTime: Long): ProgramEntity?

    @Query("SELECT * FROM programs WHERE channelId = :channelId AND startTime <= :timestamp AND endTime > :timestamp LIMIT 1")
    suspend fun getProgramAt(channelId: Long, timestamp: Long): ProgramEntity?
}
