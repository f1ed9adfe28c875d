package com.welvator.mobile

import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.brightcove.player.view.BaseVideoView
import com.dravetec.core.m15.auth.model.TveUser
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.microapp.navigation.NavigationHostFragment
import com.dravetec.microapp.video_player.player.VideoPlayerComponent
import com.dravetec.microapp.video_player.player.components.DurationBar
import com.dravetec.microapp.video_player.player.components.VideoPlayerWrapper
import com.dravetec.microapp.video_player.player.controls.video.VideoControls
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The player jobs from the program's start: the player screen's views, and the steps to its track menu. */
abstract class PlayerStart : ProgramStart() {

    /** The fragment of [type] open in any of the screens' fragments. */
    protected fun <T : Fragment> fragment(type: Class<T>, fm: FragmentManager = activity.supportFragmentManager): T? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else fragment(type, it.childFragmentManager) }

    protected fun player(): View? = fragment(VideoPlayerComponent::class.java)?.view

    protected fun controls(): VideoControls? = player()?.let { find(it, VideoControls::class.java) { true } }

    protected fun video(): BaseVideoView? = player()?.let { find(it, BaseVideoView::class.java) { true } }

    /** Signs in with Xfinity: the TV-provider picker's card, then the provider's sign-in page, which redirects to the app. */
    protected fun NavigationHostFragment.signInWithProvider(): TveUser {
        val page = openProviderPage()
        page.follow(Uri.parse(Uri.parse(shadowOf(page.getWebView()).lastLoadedUrl).getQueryParameter("redirect_url") + "?user=viewer"))
        assertTrue(waitFor { AuthKoinSetup.getAuthRepository().getConfig() is TveUser })
        return AuthKoinSetup.getAuthRepository().getConfig() as TveUser
    }

    /** Opens Harbor Lights on the home tab and taps its Play. */
    protected fun playFromHome() {
        startProgram()
        assertTrue(waitFor { "Harbor Lights" in texts() })
        click("Harbor Lights")
        assertTrue(waitFor { "Play" in texts() })
        click("Play")
    }

    /** Plays Harbor Lights, pauses it, shows the controls (a tap on the player) and opens their track menu. */
    protected fun openTrackMenu() {
        playFromHome()
        assertTrue(waitFor { video()?.isPlaying == true && controls() != null })
        controls()!!.playPauseButton!!.performClick()
        find(find(player()!!, VideoPlayerWrapper::class.java) { true }!!, View::class.java) { it.hasOnClickListeners() }!!.performClick()
        // The title's caption and audio tracks show the menu button.
        val menuButton = find(controls()!!, DurationBar::class.java) { true }!!.menuButton
        assertTrue(waitFor { menuButton.isShown })
        menuButton.performClick()
    }
}
