package com.dravetec.microapp.video_player.player

import android.view.KeyEvent
import android.view.View
import com.dravetec.casting.CastPlayingTitleFromStartTest.PlayServicesCastContext
import com.dravetec.microapp.video_player.player.components.VideoPlayerWrapper
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** From the program's start: a title plays, its controls' cast button shows, set up for Cast's routes, and a media key pauses it. */
@Config(shadows = [PlayServicesCastContext::class])
class PlayerCastButtonFromStartTest : PlayerStart() {

    @Test
    fun thePlayersCastButtonIsSetUpForCastsRoutes() {
        playFromHome()
        assertTrue(waitFor { controls()?.castingButton?.routeSelector == PlayServicesCastContext.selector && video()?.isPlaying == true })
        assertTrue(controls()!!.castingButton!!.visibility == View.VISIBLE)
        find(player()!!, VideoPlayerWrapper::class.java) { true }!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE))
        assertTrue(waitFor { video()?.isPlaying == false })
    }
}
