/*
 * Implements the local EPG data source by passing each call straight to a ChannelsDAO obtained
 * through Koin injection. It adds no caching or mapping; reads return the DAO's nullable Room
 * entities unchanged, and insertSchedules replaces the whole stored schedule through the DAO's
 * single transactional method.
 */
package com.dravetec.libraries.epg.data.source.local

import com.dravetec.libraries.epg.data.source.local.db.ChannelsDAO
import com.dravetec.libraries.epg.data.source.local.db.entities.ChannelEntity
import com.dravetec.libraries.epg.data.source.local.db.entities.ChannelEntity2
import com.dravetec.libraries.epg.data.source.local.db.entities.ProgramEntity
import com.dravetec.libraries.epg.di.EpgKoinComponent
import org.koin.core.component.inject

class LiveChannelsDataLocalDataSourceImpl : EpgLocalDataSource, EpgKoinComponent {

    /**
     * Resolved lazily from the Koin container reached through EpgKoinComponent, so a ChannelsDAO
     * binding must be registered before any method here runs.
     */
    private val channelsDao by inject<ChannelsDAO>()

    override suspend fun clearAll() {
        channelsDao.deletePrograms()
        channelsDao.deleteChannels()
    }

    override suspend fun getChannelById(channelId: Long): ChannelEntity2? {
        return channelsDao.getChannelById(channelId)
    }

    override suspend fun getProgramsInRange(
        channelId: Long,
        startTime: Long,
        endTime: Long
    ): ProgramEntity? {
        return channelsDao.getProgramsInRange(
            channelId = channelId,
            startTime = startTime,
            endTime = endTime
        )
    }

    override suspend fun getCurrentProgram(
        channelId: Long,
        timestamp: Long
    ): ProgramEntity? {
        return channelsDao.getProgramAt(
            channelId = channelId,
            timestamp = timestamp
        )
    }

    override suspend fun insertSchedules(
        channels: List<ChannelEntity>,
        programs: List<ProgramEntity>
    ) {
        channelsDao.saveChannelsWithPrograms(
            channels = channels,
            programs = programs
        )
    }
}
