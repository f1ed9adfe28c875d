package com.dravetec.casting

import android.content.Context
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mockito.ArgumentCaptor
import org.mockito.Mockito.RETURNS_MOCKS
import org.mockito.Mockito.mock
import org.mockito.Mockito.mockingDetails
import org.mockito.Mockito.verify
import org.mockito.Mockito.`when`
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Casting from the program's start: a title plays, a Cast session starts (the phone's player pauses) and the title is
 * loaded on the receiver; once the receiver has it, the player leaves.
 * There is no Cast device nor Play services here, whose part CastContext is: a mock stands for it, and its session
 * manager takes the listener the app registers; the session is handed to it as the framework does.
 */
@Config(shadows = [CastPlayingTitleFromStartTest.PlayServicesCastContext::class])
class CastPlayingTitleFromStartTest : PlayerStart() {

    @Test
    fun aSessionStartedWhileATitlePlaysLoadsTheTitleOnTheReceiver() {
        playFromHome()
        assertTrue(waitFor { video()?.isPlaying == true })

        @Suppress("UNCHECKED_CAST")
        val listener = ArgumentCaptor.forClass(SessionManagerListener::class.java) as ArgumentCaptor<SessionManagerListener<Session>>
        verify(PlayServicesCastContext.sessionManager).addSessionManagerListener(listener.capture())
        val receiver = mock(RemoteMediaClient::class.java, RETURNS_MOCKS)
        val session = mock(CastSession::class.java)
        `when`(session.isConnected).thenReturn(true)
        `when`(session.remoteMediaClient).thenReturn(receiver)
        listener.value.onSessionStarting(session)
        assertTrue(waitFor { video()?.isPlaying == false })
        listener.value.onSessionStarted(session, "session-1")

        assertTrue(waitFor { mockingDetails(receiver).invocations.any { it.method.name == "load" } })
        val request = ArgumentCaptor.forClass(MediaLoadRequestData::class.java)
        verify(receiver).load(request.capture())
        val media = request.value.mediaInfo!!
        // The playing episode by the video id of its player page's metadata (the title's number); VOD (buffered,
        // DASH), from the title's start, as it has no bookmark yet.
        assertEquals("10011", media.contentId)
        assertEquals("Harbor Lights: Episode 1", media.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.streamType)
        assertEquals("application/dash+xml", media.contentType)
        assertEquals(0L, request.value.currentTime)
        assertTrue(request.value.autoplay!!)
        // The request the receiver asks the playback service with names the next episode's page, which the casting service casts at the end.
        assertEquals("video-player/e10012", request.value.customData!!.getString("nextVideoUrl"))

        // The receiver reports its status: the title is loaded there, and the player closes.
        assertTrue(waitFor { mockingDetails(receiver).invocations.any { it.method.name == "registerCallback" } })
        mockingDetails(receiver).invocations.filter { it.method.name == "registerCallback" }
            .forEach { (it.arguments[0] as RemoteMediaClient.Callback).onStatusUpdated() }
        assertTrue(waitFor { player() == null })
    }

    /**
     * Play services' CastContext: a mock with a session manager that records the listeners added to it, the default
     * options and, for the cast buttons, a selector of Cast devices' routes.
     */
    @Implements(CastContext::class)
    class PlayServicesCastContext {
        companion object {
            val sessionManager: SessionManager = mock(SessionManager::class.java)
            val selector: MediaRouteSelector = MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)).build()
            val castContext: CastContext = mock(CastContext::class.java).also {
                `when`(it.sessionManager).thenReturn(sessionManager)
                `when`(it.castOptions).thenReturn(CastOptions.Builder().build())
                `when`(it.mergedSelector).thenReturn(selector)
            }

            @JvmStatic
            @Implementation
            fun getSharedInstance(context: Context): CastContext = castContext
        }
    }
}
