package com.dravetec.casting

import com.dravetec.casting.CastPlayingTitleFromStartTest.PlayServicesCastContext
import com.dravetec.casting.up_next.service.AmcnCastingService
import com.dravetec.microapp.video_player.player.VideoPlayerComponent
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.anyLong
import org.mockito.Mockito.RETURNS_MOCKS
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockingDetails
import org.mockito.Mockito.`when`
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the program's start: a Cast session started while a title plays starts the casting service, which follows the
 * receiver's progress; when the session ends, the title opens on the phone again where the receiver was, paused.
 */
@Config(shadows = [PlayServicesCastContext::class])
class CastingServiceFromStartTest : PlayerStart() {

    @Test
    fun theEndOfACastSessionResumesTheTitleWhereTheReceiverWas() {
        playFromHome()
        assertTrue(waitFor { video()?.isPlaying == true })
        val sessionManager = PlayServicesCastContext.sessionManager
        val receiver = mock(RemoteMediaClient::class.java, RETURNS_MOCKS)
        val session = mock(CastSession::class.java)
        `when`(session.isConnected).thenReturn(true)
        `when`(session.remoteMediaClient).thenReturn(receiver)
        `when`(sessionManager.currentCastSession).thenReturn(session)
        listeners().forEach { it.onSessionStarted(session, "session-1") }
        assertTrue(waitFor { mockingDetails(receiver).invocations.any { it.method.name == "load" } })

        // The system creates the service the session started.
        val started = shadowOf(activity.application).nextStartedService
        assertEquals(AmcnCastingService::class.java.name, started.component!!.className)
        Robolectric.buildService(AmcnCastingService::class.java, started).create().startCommand(0, 1)
        val progress = ArgumentCaptor.forClass(RemoteMediaClient.ProgressListener::class.java)
        // The service's and the mini controls' progress listeners.
        org.mockito.Mockito.verify(receiver, org.mockito.Mockito.atLeastOnce()).addProgressListener(progress.capture(), anyLong())
        progress.allValues.forEach { it.onProgressUpdated(9000L, 16000L) }

        listeners().forEach { it.onSessionEnded(session, 0) }
        assertTrue(waitFor {
            activity.supportFragmentManager.fragments.any {
                it is VideoPlayerComponent && it.arguments?.getBoolean("resume_paused") == true &&
                    it.arguments?.getLong("playback_position") == 9000L
            }
        })
    }

    /** The listeners the app has added to the session manager. */
    @Suppress("UNCHECKED_CAST")
    private fun listeners(): List<SessionManagerListener<Session>> = mockingDetails(PlayServicesCastContext.sessionManager).invocations
        .filter { it.method.name == "addSessionManagerListener" }.map { it.arguments[0] as SessionManagerListener<Session> }
}
