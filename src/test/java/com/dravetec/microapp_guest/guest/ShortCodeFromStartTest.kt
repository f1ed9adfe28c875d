package com.dravetec.microapp_guest.guest

import androidx.lifecycle.ViewModelProvider
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.welvator.mobile.ProgramStart
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: the guest screen gets its sign-in short code from the stand-in's login-by-code
 * service; once the web side activates it with an account (what a Galaxy build's subscribe page does), the
 * app's ping on the code signs the device in with that account.
 */
class ShortCodeFromStartTest : ProgramStart() {

    @Test
    fun theGuestScreenGetsAShortCodeTheServiceIssued() {
        val host = startProgram()
        host.openOverFirstTab("guest", "guest")
        assertTrue(waitFor { host.childFragmentManager.findFragmentByTag("guest") is GuestFragment })
        val guest = ViewModelProvider(host.childFragmentManager.findFragmentByTag("guest")!!)[GuestViewModel::class.java]
        assertTrue(waitFor { guest.codeLiveData.value != null })

        val code = guest.codeLiveData.value!!
        val activate = URL("${server.baseUrl}auth-orchestration-id/api/v1/login-by-code/$code/activate").openConnection() as HttpURLConnection
        activate.requestMethod = "POST"
        activate.doOutput = true
        activate.outputStream.use { it.write("""{"email":"viewer@example.com","password":"secret123"}""".toByteArray()) }
        assertEquals(204, activate.responseCode)
        // The ping the app makes once the web side reports the code used signs the device in with that account.
        val session = runBlocking { AuthKoinSetup.getAuthRepository().refreshWithToken(code) }.getOrThrow()
        assertEquals("acc-1001", (session as WelvaTorNativeUser).amcAccountId)
        assertTrue(waitFor { runBlocking { AuthKoinSetup.getAuthRepository().isLoggedIn().getOrNull() } == true })
    }
}
