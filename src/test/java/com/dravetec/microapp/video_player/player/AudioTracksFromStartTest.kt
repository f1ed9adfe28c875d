package com.dravetec.microapp.video_player.player

import com.dravetec.components.icon.Icon
import com.dravetec.microapp.video_player.player.components.menu.item.MenuItemComponent
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertTrue
import org.junit.Test

/** Audio tracks from the program's start: the track menu lists the stream's English and Spanish audio; Spanish chosen goes to the player. */
class AudioTracksFromStartTest : PlayerStart() {

    @Test
    fun spanishAudioChosenInTheMenuReachesThePlayer() {
        openTrackMenu()
        assertTrue(waitFor { "Spanish" in texts(controls()) && "English" in texts(controls()) })
        click("Spanish")
        assertTrue(waitFor { video()!!.videoDisplay.exoPlayer.trackSelectionParameters.preferredAudioLanguages == listOf("es") })
        // The menu marks Spanish selected.
        assertTrue(waitFor { find(controls()!!, MenuItemComponent::class.java) { "Spanish" in texts(it) }?.let { find(it, Icon::class.java) { true } }?.isShown == true })
    }
}
