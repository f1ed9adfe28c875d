package com.dravetec.microapp.video_player.player

import com.dravetec.dialogs.error.ErrorDialogFragment
import com.dravetec.login.LoginFragment
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start, titles the player cannot play: one whose playback request fails shows the error in a
 * dialog, whose dismissal closes the player; one whose availability window has closed, for a viewer not signed in,
 * opens the sign-in page and closes the player.
 */
class PlayerErrorsFromStartTest : PlayerStart() {

    @Test
    fun aFailedPlaybackShowsTheErrorAndASignInOnlyTitleOpensSignIn() {
        val host = startProgram()
        host.openOverFirstTab("video-player", "video-player/lost-reel")
        assertTrue(waitFor { fragment(ErrorDialogFragment::class.java)?.view != null })
        val dialog = fragment(ErrorDialogFragment::class.java)!!
        assertTrue(texts(dialog.view).any { "404" in it })
        click("Close", dialog.requireView())
        assertTrue(waitFor { fragment(ErrorDialogFragment::class.java) == null && player() == null })

        host.openOverFirstTab("video-player", "video-player/preview-night")
        assertTrue(waitFor { fragment(LoginFragment::class.java) != null && player() == null })
    }
}
