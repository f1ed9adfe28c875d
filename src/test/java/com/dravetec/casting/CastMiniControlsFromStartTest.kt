package com.dravetec.casting

import com.dravetec.casting.CastPlayingTitleFromStartTest.PlayServicesCastContext
import com.dravetec.microapp.navigation.NavigationHostFragment
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mockito.ArgumentCaptor
import org.mockito.Mockito.RETURNS_MOCKS
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockingDetails
import org.mockito.Mockito.verify
import org.mockito.Mockito.`when`
import org.robolectric.annotation.Config

/**
 * From the program's start: a title cast from the player, the player closed, the navigation host's mini controls show
 * the cast title over the tabs once the receiver reports it plays.
 */
@Config(shadows = [PlayServicesCastContext::class])
class CastMiniControlsFromStartTest : PlayerStart() {

    @Test
    fun theCastTitleShowsInTheMiniControlsOverTheTabs() {
        playFromHome()
        assertTrue(waitFor { video()?.isPlaying == true })
        val receiver = mock(RemoteMediaClient::class.java, RETURNS_MOCKS)
        val session = mock(CastSession::class.java)
        `when`(session.isConnected).thenReturn(true)
        `when`(session.remoteMediaClient).thenReturn(receiver)
        // The framework hands the session to every listener on the session manager: the app's and the mini controls'.
        @Suppress("UNCHECKED_CAST")
        mockingDetails(PlayServicesCastContext.sessionManager).invocations.filter { it.method.name == "addSessionManagerListener" }
            .forEach { (it.arguments[0] as SessionManagerListener<Session>).onSessionStarted(session, "session-1") }
        assertTrue(waitFor { mockingDetails(receiver).invocations.any { it.method.name == "load" } })

        // The receiver plays what it was loaded with and reports its status to the listeners on it.
        val request = ArgumentCaptor.forClass(MediaLoadRequestData::class.java)
        verify(receiver).load(request.capture())
        val status = mock(MediaStatus::class.java)
        `when`(status.mediaInfo).thenReturn(request.value.mediaInfo)
        `when`(receiver.mediaStatus).thenReturn(status)
        `when`(receiver.hasMediaSession()).thenReturn(true)
        mockingDetails(receiver).invocations.filter { it.method.name == "addListener" }
            .forEach { (it.arguments[0] as RemoteMediaClient.Listener).onStatusUpdated() }

        controls()!!.controlsActionsListener!!.closeClicked()
        assertTrue(waitFor { player() == null })
        val miniControls = fragment(CastingMiniControlsFragment::class.java)!!
        assertTrue(miniControls.parentFragment is NavigationHostFragment)
        assertTrue(waitFor { miniControls.requireView().isShown && "Harbor Lights: Episode 1" in texts(miniControls.view) })
    }
}
