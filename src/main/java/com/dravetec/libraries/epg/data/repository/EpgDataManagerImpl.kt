package com.dravetec.libraries.epg.data.repository

import com.dravetec.core.epg.Channel
import com.dravetec.core.epg.EpgDataManager
import com.dravetec.core.epg.EpgProgram
import com.dravetec.libraries.epg.data.entities.Program
import kotlinx.coroutines.runBlocking

/**
 * The guide live cards read, over the EPG library's repository: a channel's key is its short name, whose hash
 * keys the stored guide. Each call blocks until the repository answers.
 */
class EpgDataManagerImpl(private val repository: EpgRepository) : EpgDataManager {

    override fun fetchChannel(channelKey: String): Channel? = runBlocking {
        repository.getChannelById(channelKey.hashCode().toLong())
    }?.let { Channel(channelKey, it.channelName, it.channelLogo) }

    override fun fetchCurrentProgram(channelKey: String): EpgProgram? = runBlocking {
        repository.getCurrentProgram(channelKey.hashCode().toLong())
    }?.toEpgProgram()

    override fun fetchProgramAt(channelKey: String, timeSeconds: Long): EpgProgram? = runBlocking {
        repository.getProgramsInRange(channelKey.hashCode().toLong(), timeSeconds)
    }?.toEpgProgram()

    private fun Program.toEpgProgram() = EpgProgram(
        // As the member home's live card reads it: the show's title, its episode's number and title below.
        title = programShowTitle ?: programTitle,
        prefix = programSNumberENumber,
        description = programTitle,
        genres = programGenre,
        imageUrl = posterUrl,
        startTime = startDate,
        endTime = endDate,
    )
}
