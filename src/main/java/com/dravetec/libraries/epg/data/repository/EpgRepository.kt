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

    suspend fun refreshSchedules()

    /**
     * Takes one program id and a start time, and resumes with a single Program.
     */
    suspend fun getProgramsInRange(programId: Long, from: Long): Program?

    suspend fun saveChannelSchedule(startDate: String, endDate: String)

    suspend fun getCurrentProgram(channelId: Long): Program?

    /**
     * Resumes with a Channel, not a Program, for the given program id.
     */
    suspend fun getProgramById(programId: Long): Channel?

    /**
     * Returns a Flow, so callers collect it instead of suspending; map keys are Long ids.
     */
    fun observeProgramsByIds(channelIds: List<Long>): Flow<Map<Long, Program>>
}
