package com.welvator.mobile

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start, as a new user: a movie's deep link (the manifest's VIEW intent) opens the player under the
 * onboarding guide, and with the guide closed the movie plays, as it does when opened from its card.
 */
class DeepLinkPlayFromStartTest : PlayerStart() {
    override val onboarded = false

    @Test
    fun aMoviesLinkAtStartPlaysIt() {
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("welvator://app/details/m10")))
        assertTrue(waitFor { "Got it" in texts() })
        click("Got it")
        assertTrue(waitFor { video()?.currentVideo?.id == "m10" && video()!!.currentPositionLong >= 3000 })
    }
}
