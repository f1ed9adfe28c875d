package com.dravetec.microapp.video_player.player

import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: an episode with an intro shows Skip Intro while the intro plays; its tap seeks to the intro's end. */
class SkipIntroFromStartTest : PlayerStart() {

    @Test
    fun skipIntroSeeksToTheIntrosEnd() {
        // The Long Road's page plays its first episode, whose intro (on the stand-in) runs from 2 s to 10 s.
        startProgram().openOverFirstTab("explore", "details/s200")
        assertTrue(waitFor { "Play" in texts() })
        click("Play")
        assertTrue(waitFor { (video()?.currentPositionLong ?: 0) in 1_000 until 2_000 })
        assertTrue("Skip Intro" !in texts())
        assertTrue(waitFor { "Skip Intro" in texts() })
        assertTrue(video()!!.currentPositionLong in 2_000 until 10_000)
        click("Skip Intro")
        assertTrue(waitFor { video()!!.currentPositionLong >= 10_000 && "Skip Intro" !in texts() })
    }
}
