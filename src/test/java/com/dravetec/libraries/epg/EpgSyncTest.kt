/*
 * Checks that a schedule saved for today through tomorrow yields a program airing at the current
 * moment for one channel. The test initializes the EPG container and has its repository save the
 * schedule. It then asks the programs use case for that channel and reads only the first emission
 * of the result flow.
 */
package com.dravetec.libraries.epg

import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.utils.DateUtils
import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.epg.data.repository.EpgRepository
import com.dravetec.libraries.epg.di.EpgDi
import com.dravetec.libraries.epg.di.EpgProvider
import com.dravetec.libraries.epg.domain.usecase.GetProgramsDataUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EpgSyncTest {
    private val app = StandInApp(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = app.close()

    @Test
    fun fetchedGuideGivesEachChannelWhatIsOnNow() = runBlocking {
        EpgDi.initialize(ApplicationProvider.getApplicationContext())
        // The schedule has to be saved before the fetch below, which reads what this call stored
        // for the today-to-tomorrow range.
        EpgDi.instance.get().koin.get<EpgRepository>().saveChannelSchedule(DateUtils.getTodayDate(), DateUtils.getTomorrowDate())

        // The channel key is the string's hashCode widened to Long; getValue below throws if the
        // result map has no entry under it.
        val live = "welvator-live".hashCode().toLong()
        val programs = EpgProvider.getPrograms().fetchProgramsData(GetProgramsDataUseCase.Params(listOf(live))).first()
        val now = (programs as DataResult.Success).data.getValue(live)
        val time = DateUtils.getCurrentTimeSeconds()
        // The program's window is half-open: the start is inclusive and the end exclusive, both in
        // seconds. The !! fails the test if either date is null.
        assertTrue(now.startDate!! <= time && time < now.endDate!!)
        assertTrue(now.programShowTitle in listOf("Harbor Lights", "Night Shift"))
    }
}
