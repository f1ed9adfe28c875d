package com.dravetec.analytics.domain.m_particle

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dravetec.analytics.di.AnalyticsKoin
import com.dravetec.ccpa.CcpaViewModel
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.analytics.event_bus.AnalyticsEventBus
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.libraries.auth.AuthStandIn
import com.dravetec.libraries.content_compiler.StandInApp
import com.mparticle.MParticle
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MParticleAnalyticsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val app = StandInApp(context)
    private val screens = LinkedBlockingQueue<Pair<String, Map<String, String>>>()

    /** The mParticle instance the SDK hands out (no signed-in user), recording the screens logged to it. */
    private val recordingMParticle = object : MParticle() {
        override fun logScreen(screenName: String, eventData: MutableMap<String, String>?) {
            screens.add(screenName to eventData.orEmpty())
        }
    }

    @After
    fun tearDown() {
        MParticle.setInstance(null)
        app.close()
    }

    @Test
    fun screenViewTrackedByAScreenReachesMParticle() {
        loadKoinModules(
            module {
                single<AnalyticsTracker> { ChainedAnalytics() }
                single { AnalyticsEventBus() }
                single { RoutingEventBus() }
            },
        )
        AuthStandIn.start(context, app.server)
        AnalyticsKoin.ensureStarted()
        MParticle.setInstance(recordingMParticle)
        CoreProvider.analyticsTracker().trackUserAction(MParticleAnalytics())

        CcpaViewModel().trackYourAdvertisingChoices()

        val (screenName, attributes) = screens.poll(30, TimeUnit.SECONDS)!!
        assertEquals("none", screenName)
        assertEquals("mobile", attributes["platform"])
        assertEquals("amc", attributes["network"])
        assertEquals("device-1", attributes["ga_uid"])
    }
}
