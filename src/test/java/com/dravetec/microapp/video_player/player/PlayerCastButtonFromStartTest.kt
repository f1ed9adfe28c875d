package com.dravetec.microapp.video_player.player

import com.dravetec.casting.CastPlayingTitleFromStartTest.PlayServicesCastContext
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** From the program's start: a title plays, and its controls' cast button is set up for Cast's routes. */
@Config(shadows = [PlayServicesCastContext::class])
class PlayerCastButtonFromStartTest : PlayerStart() {

    @Test
    fun thePlayersCastButtonIsSetUpForCastsRoutes() {
        playFromHome()
        assertTrue(waitFor { controls()?.castingButton?.routeSelector == PlayServicesCastContext.selector })
    }
}
