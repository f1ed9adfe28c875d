/*
 * Opens the player's track menu and checks that picking English turns a text track on, judged by
 * the ExoPlayer's current tracks and then by the menu item's icon.
 */
package com.dravetec.microapp.video_player.player

import androidx.media3.common.C
import com.dravetec.components.icon.Icon
import com.dravetec.microapp.video_player.player.components.menu.item.MenuItemComponent
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Captions from the program's start: the track menu turns the title's English captions on. */
class CaptionsFromStartTest : PlayerStart() {

    @Test
    fun englishCaptionsTurnedOnAreSelected() {
        openTrackMenu()
        // No text track is selected before the tap, so the later check can only pass because of
        // the click.
        assertFalse(video()!!.videoDisplay.exoPlayer.currentTracks.isTypeSelected(C.TRACK_TYPE_TEXT))
        assertTrue(waitFor { "English" in texts(controls()) })
        click("English")
        // The ExoPlayer's own track state is the proof here, not the menu's appearance.
        assertTrue(waitFor { video()!!.videoDisplay.exoPlayer.currentTracks.isTypeSelected(C.TRACK_TYPE_TEXT) })
        // The menu marks English selected.
        assertTrue(waitFor { find(controls()!!, MenuItemComponent::class.java) { "English" in texts(it) }?.let { find(it, Icon::class.java) { true } }?.isShown == true })
    }
}
