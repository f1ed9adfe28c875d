package com.welvator.mobile

import android.os.Looper
import backend.BackendStandIn
import com.dravetec.microapp.navigation.NavigationHostFragment
import com.dravetec.microapp.splash.SplashFragment
import com.welvator.amcfullepisodes.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The program's start: WelvaTorApplication, MainActivity and the splash, with the backend stand-in on the port the config names. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val server = BackendStandIn().start(8088)

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theSplashLoadsTheConfigThenTheNavigationOpens() {
        // The splash spinner animates for ever: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.global_container) }
        assertTrue(screen() is SplashFragment)

        // The config comes over the network on background threads: the clock moves while the test waits for it.
        val deadline = System.currentTimeMillis() + 60_000
        while (screen() is SplashFragment && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        println("SCREEN " + screen() + " children " + screen()?.childFragmentManager?.fragments)

        assertTrue(activity.config != null)
        assertTrue(screen() is NavigationHostFragment)
    }
}
