package com.dravetec.microapp_guest.guest

import com.welvator.mobile.ProgramStart
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: the guest screen opened while the backend is down. Its short-code request fails with
 * its content load, and the screen handles the failure: no error goes unhandled (on a device, one ends the app).
 */
class GuestOfflineFromStartTest : ProgramStart() {

    @Test
    fun theGuestScreenHandlesAFailedShortCodeRequest() {
        val unhandled = CopyOnWriteArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { unhandled += it }
        val host = startProgram()
        server.stop()
        host.openOverFirstTab("guest", "guest")
        assertTrue(waitFor { host.childFragmentManager.findFragmentByTag("guest") is GuestFragment })
        waitFor(5) { unhandled.isNotEmpty() }
        assertEquals(emptyList<Throwable>(), unhandled)
    }
}
