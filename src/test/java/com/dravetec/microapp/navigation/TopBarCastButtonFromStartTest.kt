/*
 * Starts the program with the Cast context replaced by PlayServicesCastContext and takes the cast
 * button of the first TopBar in the host's view. Until a cast state arrives, the button's route
 * selector must differ from the one PlayServicesCastContext holds. Once the registered
 * CastStateListener gets NOT_CONNECTED, the selector must become that one.
 */
package com.dravetec.microapp.navigation

import com.dravetec.casting.CastPlayingTitleFromStartTest.PlayServicesCastContext
import com.dravetec.components.topBar.TopBar
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mockito.ArgumentCaptor
import org.mockito.Mockito.verify
import org.robolectric.annotation.Config

/** From the program's start: once a Cast device is around, the host's top bar sets its cast button up for Cast's routes. */
@Config(shadows = [PlayServicesCastContext::class])
class TopBarCastButtonFromStartTest : ProgramStart() {

    @Test
    fun aCastDeviceAroundSetsUpTheTopBarsCastButton() {
        val button = find(startProgram().requireView(), TopBar::class.java) { true }!!.getChromeCastButton()
        assertNotEquals(PlayServicesCastContext.selector, button.routeSelector)

        val castState = ArgumentCaptor.forClass(CastStateListener::class.java)
        // verify passes only on exactly one addCastStateListener call on the mocked castContext,
        // and the captor keeps the listener passed to it.
        verify(PlayServicesCastContext.castContext).addCastStateListener(castState.capture())
        castState.value.onCastStateChanged(CastState.NOT_CONNECTED)
        assertTrue(waitFor { button.routeSelector == PlayServicesCastContext.selector })
    }
}
