/*
 * Writes channels and programs straight into the EPG database through the DAO, then reads them
 * back through the EPG use cases. The tests check which program counts as current, that the stream
 * emits again when the earliest current program ends, what comes after a given time, and what the
 * stream gives when there are no programs. Times are whole seconds from
 * DateUtils.getCurrentTimeSeconds, so each test places its programs relative to now.
 */
package com.dravetec.libraries.epg

import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.utils.DateUtils
import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.epg.data.source.local.db.ChannelsDAO
import com.dravetec.libraries.epg.data.source.local.db.entities.ChannelEntity
import com.dravetec.libraries.epg.data.source.local.db.entities.ProgramEntity
import com.dravetec.libraries.epg.di.EpgDi
import com.dravetec.libraries.epg.di.EpgProvider
import com.dravetec.libraries.epg.domain.usecase.GetNextProgramDataUseCase
import com.dravetec.libraries.epg.domain.usecase.GetProgramsDataUseCase
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EpgScheduleTest {
    /**
     * A fixed id derived from the name; program() links programs to this channel unless another id
     * is given.
     */
    private val channel = "amc".hashCode().toLong()
    private lateinit var dao: ChannelsDAO

    @Before
    fun setUp() {
        EpgDi.initialize(ApplicationProvider.getApplicationContext())
        dao = EpgDi.instance.get().koin.get()
    }

    /**
     * Builds a program with only its id, times and channel set, titled "Title" plus its id.
     */
    private fun program(id: String, start: Long, end: Long, on: Long = channel) =
        ProgramEntity(programId = id, channelParentDbId = on, startDateTime = start, endDateTime = end, programPosterUrl = null,
            programTitle = "Title $id", programShowTitle = null, programGenre = null, programSNumberENumber = null,
            tvContentRating = null, ttsSpeechText = null)

    @Test
    fun storedScheduleGivesTheChannelItsCurrentProgram() = runBlocking {
        val now = DateUtils.getCurrentTimeSeconds()
        dao.saveChannelsWithPrograms(
            listOf(ChannelEntity(channel, channel, null, "AMC")),
            listOf(program("p1", now - 3600, now - 60), program("p2", now - 60, now + 1800), program("p3", now + 1800, now + 3600)),
        )

        assertEquals(listOf("p1", "p2", "p3"), dao.getChannelById(channel)?.programs?.map { it.programId })
        val first = EpgProvider.getPrograms().fetchProgramsData(GetProgramsDataUseCase.Params(listOf(channel)))
        val current = (first.first() as DataResult.Success).data[channel]
        // p1 ended a minute ago and p3 starts in half an hour, so p2, which spans now, is current,
        // and its end time becomes endDate.
        assertEquals("p2", current?.programId)
        assertEquals(now + 1800, current?.endDate)
    }

    @Test
    fun whenTheCurrentProgramEndsTheNextIsEmitted() = runBlocking {
        val now = DateUtils.getCurrentTimeSeconds()
        // The first channel's program ends later: the next emission waits for the earliest end, the second channel's.
        val other = "ifc".hashCode().toLong()
        dao.saveChannelsWithPrograms(
            listOf(ChannelEntity(other, other, null, "IFC"), ChannelEntity(channel, channel, null, "AMC")),
            listOf(program("o1", now - 60, now + 1800, other), program("p1", now - 60, now + 3), program("p2", now + 3, now + 1800)),
        )

        val programs = EpgProvider.getPrograms().fetchProgramsData(GetProgramsDataUseCase.Params(listOf(other, channel)))
        // The current program is given again through its end second (BETWEEN takes the end), then the next.
        val emitted = withTimeout(20_000) { programs.map { (it as DataResult.Success).data[channel]?.programId }.distinctUntilChanged().take(2).toList() }

        assertEquals(listOf("p1", "p2"), emitted)
    }

    @Test
    fun theNextProgramIsTheOneAfterTheCurrent() = runBlocking {
        val now = DateUtils.getCurrentTimeSeconds()
        // p1 ends one second from now, and p2 starts at that same second.
        dao.saveChannelsWithPrograms(
            listOf(ChannelEntity(channel, channel, null, "AMC")),
            listOf(program("p1", now - 60, now + 1), program("p2", now + 1, now + 1800)),
        )

        // Asked as p1 ends, before its end second has passed (the player asks when its countdown of p1 finishes).
        val next = GetNextProgramDataUseCase()(GetNextProgramDataUseCase.Params("amc", now + 1))

        // At now + 1 both programs touch that second, and the one after p1 is expected.
        assertEquals("p2", next.getOrNull()?.programId)
    }

    @Test
    fun channelsWithoutProgramsEndTheStreamAfterOneEmptyMap() = runBlocking {
        dao.saveChannelsWithPrograms(emptyList(), emptyList())

        // toList returns only because the flow completes.
        val emitted = EpgProvider.getPrograms().fetchProgramsData(GetProgramsDataUseCase.Params(listOf(channel))).toList()

        // With no stored programs, a single Success holding an empty map is emitted and then the
        // flow ends.
        assertEquals(listOf<DataResult<*>>(DataResult.Success(emptyMap<Long, Any>())), emitted)
    }
}
