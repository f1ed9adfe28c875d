package com.dravetec.analytics.domain.m_particle

import com.mparticle.MParticle
import com.welvator.mobile.ProgramStart
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/** From the program's start: the home tab's screen view goes down the app's tracker chain and reaches mParticle. */
class ScreenViewFromStartTest : ProgramStart() {

    private val screens = LinkedBlockingQueue<Pair<String, Map<String, String>>>()

    @Test
    fun theHomeTabsScreenViewReachesMParticle() {
        // The mParticle instance the SDK hands out, recording the screens logged to it.
        MParticle.setInstance(object : MParticle() {
            override fun logScreen(screenName: String, eventData: MutableMap<String, String>?) {
                screens.add(screenName to eventData.orEmpty())
            }
        })
        startProgram()
        var screen: Pair<String, Map<String, String>>? = null
        waitFor { screen = screens.poll(); screen != null }
        assertNotNull(screen)
        assertEquals("mobile", screen!!.second["platform"])
        assertEquals("welvator", screen!!.second["network"])
    }
}
