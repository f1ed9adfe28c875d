package com.welvator.mobile

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start, as a new user: a movie's deep link (the manifest's VIEW intent) opens the player with no
 * onboarding guide over it, and the movie plays in sight, as it does when opened from its card.
 */
class DeepLinkPlayFromStartTest : PlayerStart() {
    override val onboarded = false

    @Test
    fun aMoviesLinkAtStartPlaysIt() {
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("welvator://app/details/m10")))
        assertTrue(waitFor { video()?.currentVideo?.id == "m10" && video()!!.currentPositionLong >= 3000 })
        // No guide hides it, and it is not at its end card.
        assertTrue("Got it" !in texts() && "More to Watch" !in texts())
    }
}
