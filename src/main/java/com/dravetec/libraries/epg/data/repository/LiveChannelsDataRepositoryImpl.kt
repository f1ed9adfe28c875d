/*
 * Keeps a local store of live-channel schedules and answers channel and program queries from it.
 * saveChannelSchedule fetches a date range from the remote source, maps the response to channels
 * and programs, and inserts both into the local store. Read methods query the local store with the
 * current time in seconds and map the result to domain types. observeProgramsByIds polls
 * getCurrentProgram in a loop, sleeping until the earliest end date among the current programs.
 */
package com.dravetec.libraries.epg.data.repository

import com.dravetec.core.utils.DateUtils
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerModule
import com.dravetec.libraries.epg.data.entities.Channel
import com.dravetec.libraries.epg.data.entities.Program
import com.dravetec.libraries.epg.data.source.local.EpgLocalDataSource
import com.dravetec.libraries.epg.data.source.local.mapping.LocalChannelMapper
import com.dravetec.libraries.epg.data.source.local.mapping.LocalProgramMapper
import com.dravetec.libraries.epg.data.source.local.mapping.LocalProgramMapperAlt
import com.dravetec.libraries.epg.data.source.remote.RemoteChannelsDataSource
import com.dravetec.libraries.epg.data.source.remote.mapping.RemoteChannelMapper
import com.dravetec.libraries.epg.data.source.remote.mapping.RemoteProgramMapper
import com.dravetec.libraries.epg.di.EpgKoinComponent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.inject

/**
 * Each dependency is resolved through Koin's lazy inject, so the lookup happens on first access
 * rather than at construction.
 */
internal class LiveChannelsDataRepositoryImpl : EpgRepository, EpgKoinComponent {

    private val localDataSource: EpgLocalDataSource by inject()
    private val remoteDataSource: RemoteChannelsDataSource by inject()
    private val remoteChannelMapper: RemoteChannelMapper by inject()
    private val remoteProgramMapper: RemoteProgramMapper by inject()
    private val localChannelMapper: LocalChannelMapper by inject()
    private val localProgramMapper: LocalProgramMapper by inject()
    private val localProgramMapperAlt: LocalProgramMapperAlt by inject()

    override suspend fun getChannelById(channelId: Long): Channel? {
        val localResponse = localDataSource.getChannelById(channelId)
        return localChannelMapper.mapItem(localResponse)
    }

    override suspend fun saveChannelSchedule(startDate: String, endDate: String) {
        val response = remoteDataSource.requestLiveChannelsData(startDate, endDate)
        // A null response or null data throws before anything is written, so the stored schedule
        // stays unchanged and the caller must handle the exception.
        val content = response?.data ?: throw Exception("Request for channel data failed")

        saveChannelsAndPrograms(content)
    }

    override suspend fun getProgramsInRange(channelId: Long, from: Long): Program? {
        val now = DateUtils.getCurrentTimeSeconds()
        // The current time is passed before the caller's from value, in seconds like
        // getCurrentProgram.
        val localResponse = localDataSource.getProgramsInRange(channelId, now, from)

        return localProgramMapperAlt.mapItem(localResponse)
    }

    override suspend fun getCurrentProgram(channelId: Long): Program? {
        val now = DateUtils.getCurrentTimeSeconds()
        val localResponse = localDataSource.getCurrentProgram(channelId, now)
        return localProgramMapperAlt.mapItem(localResponse)
    }

    override suspend fun clearSchedules() {
        localDataSource.clearAll()
    }

    // Emits the programs of the given channels again each time the first known program ends;
    // completes once no channel has a program.
    override fun observeProgramsByIds(channelIds: List<Long>): Flow<Map<Long, Program>> =
        flow {
            while (true) {
                val programsMap = LinkedHashMap<Long, Program>()
                // Channels are queried one after another, and any channel with no current program
                // is left out. The LinkedHashMap keeps the order of channelIds, and a repeated id
                // keeps a single entry.
                channelIds.map { channelId ->
                    getCurrentProgram(channelId)?.let { programsMap[channelId] = it }
                }

                emit(programsMap)

                // This is the earliest end date across all channels, so no channel keeps showing
                // a program that has ended.
                val nextEndTime = programsMap.values.mapNotNull { it.endDate }.minOrNull()

                nextEndTime?.let {
                    val delayMillis =
                        TimeUnit.SECONDS.toMillis(it - DateUtils.getCurrentTimeSeconds())
                    // If the end time has already passed, the computed value is zero or negative,
                    // and delay returns at once.
                    delay(delayMillis)
                }

                // The check comes after emit, so collectors receive one empty map before the flow
                // completes.
                if (programsMap.isEmpty()) break
            }
        }

    private suspend fun saveChannelsAndPrograms(data: ContentCompilerModule) {
        val channels = remoteChannelMapper.mapItem(data)
        val programs = remoteProgramMapper.mapItem(data)
        // Channels and programs are both mapped from the same module and stored together in one
        // call.
        localDataSource.insertSchedules(channels, programs)
    }
}
