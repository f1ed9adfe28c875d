package com.dravetec.libraries.epg.data.repository

import com.dravetec.libraries.epg.data.entities.Channel
import com.dravetec.libraries.epg.data.entities.Program
import kotlinx.coroutines.flow.Flow

/**
 * EPG Repository interface.
 *
 * Provides access to TV program schedules.
 */
interface EpgRepository {

    suspend fun clearSchedules()

    /**
     * Takes one channel id and a start time, and resumes with a single Program.
     */
    suspend fun getProgramsInRange(channelId: Long, from: Long): Program?

    suspend fun saveChannelSchedule(startDate: String, endDate: String)

    suspend fun getCurrentProgram(channelId: Long): Program?

    /**
     * Resumes with the Channel of the given channel id.
     */
    suspend fun getChannelById(channelId: Long): Channel?

    /**
     * Returns a Flow, so callers collect it instead of suspending; map keys are Long ids.
     */
    fun observeProgramsByIds(channelIds: List<Long>): Flow<Map<Long, Program>>
}
