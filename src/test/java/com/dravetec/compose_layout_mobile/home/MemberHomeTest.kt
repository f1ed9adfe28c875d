/*
 * Builds the member home view model against a StandInApp backend and checks the rows it compiles:
 * a three-item carousel first, a swimlane holding a single live channel card, and a swimlane
 * titled Shows with items. The Koin setups for configs, content compilation, the guide and home
 * run in that order before the view model is made. The guide's schedule for today through tomorrow
 * is saved before home is initialized. The test then polls the main looper until content arrives.
 */
package com.dravetec.compose_layout_mobile.home

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.dravetec.compose_layout_mobile.home.di.HomeKoinInitializer
import com.dravetec.compose_layout_mobile.home.presentation.MemberHomeViewModel
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.DateUtils
import com.dravetec.libraries.components.mobile.presentation.card.livechannel.LiveChannelCard
import com.dravetec.libraries.components.mobile.presentation.carousel.AMCNCarousel
import com.dravetec.libraries.components.mobile.presentation.swimlane.Swimlane
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.libraries.epg.data.repository.EpgRepository
import com.dravetec.libraries.epg.di.EpgDi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MemberHomeTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Created per test instance, so each test has its own StandInApp, which tearDown closes.
     */
    private val app = StandInApp(context)

    @After
    fun tearDown() {
        // The guide's Koin holds its repository for the server of the test that set it up.
        EpgDi.instance.app = null
        app.close()
    }

    @Test
    fun homeShowsItsCarouselTheLiveChannelAndItsRails() {
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        EpgDi.instance.app = null
        EpgDi.initialize(context)
        runBlocking {
            // Fills the guide's repository before HomeKoinInitializer runs, so the live channel
            // rail has schedule data to read.
            EpgDi.instance.get().koin.get<EpgRepository>().saveChannelSchedule(DateUtils.getTodayDate(), DateUtils.getTomorrowDate())
        }
        HomeKoinInitializer.initialize(context)

        val viewModel = MemberHomeViewModel(
            SavedStateHandle(mapOf("screen_navigation_key" to RouteModel(routeBase = "table-list", path = "member-home")))
        )
        // The view model loads asynchronously. The loop idles Robolectric's paused main looper to
        // run posted work and gives up after 20 seconds. If nothing arrived by then, the !! on
        // content below fails.
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.currentState().content == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val rows = viewModel.currentState().content!!.components
        val carousel = rows.first() as AMCNCarousel
        assertEquals(3, carousel.components.size)
        // The live channel's rail shows its channel as a live card (what is on now: EpgSyncTest).
        assertTrue((rows[1] as Swimlane).components.single() is LiveChannelCard)
        val shows = rows[2] as Swimlane
        assertEquals("Shows", shows.title)
        assertTrue(shows.components.isNotEmpty())
    }
}
