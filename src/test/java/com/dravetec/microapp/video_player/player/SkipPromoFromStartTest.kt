package com.dravetec.microapp.video_player.player

import android.os.SystemClock
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.analytics.model.AdType
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.downloads.SubscriberStart
import com.dravetec.microapp.navigation.NavigationHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: a viewer whose feature flags let them skip promos (the stand-in's viewer@example.com)
 * plays a movie with a 5 s pre-roll; the ad controls show Skip Promo, whose tap ends the break at once, and is reported.
 */
class SkipPromoFromStartTest : SubscriberStart() {

    private val events = mutableListOf<String>()

    @Test
    fun skipPromoEndsTheAdBreak() {
        startSignedInSubscriber()
        (screen() as NavigationHostFragment).openOverFirstTab("explore", "details/m30")
        assertTrue(waitFor { "Play" in texts() })
        CoreProvider.analyticsTracker.trackUserAction(object : ChainedAnalytics() {
            override fun trackAdProgress(time: Long, adType: AdType, duration: Long) { events += "break" }
            override fun trackBackgrounded() { events += "break end" }
            override fun clickEventsProcessing(metadata: AnalyticsMetadataModel, isSelected: Boolean, row: Int?, column: Int?) {
                events += "click ${metadata.contentInteractionName}"
            }
        })
        click("Play")

        assertTrue(waitFor { "break" in events && "Skip Promo" in texts() })
        val tapped = SystemClock.uptimeMillis()
        click("Skip Promo")
        assertTrue(waitFor { "break end" in events })
        assertTrue(SystemClock.uptimeMillis() - tapped < 3000)
        assertEquals(listOf("break", "click Skip Promo", "break end"), events.filter { it != "click null" })
    }
}
