/*
 * Runs the Galaxy sign-in end to end under Robolectric against the BackendStandIn server.
 * openGalaxyPage asks the repository for a short code, starts authenticateWithCode on a background
 * coroutine, then waits for the activity that call launches and builds it from the launched
 * intent. The test drives the page's side with plain HTTP requests to the server and by calling
 * the activity's JavaScript bridge directly. Meanwhile idleUntil keeps the main looper running, so
 * the activity and the pending sign-in can move forward. setUp and tearDown wrap each test because
 * they share the StandInApp, its server and Koin.
 */
package com.dravetec.libraries.auth.galaxy

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.libraries.auth.AuthStandIn
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.galaxy.presenter.GalaxyAuthenticationActivity
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Galaxy sign-in as the guest screen starts it: the short code the device was given opens the Galaxy
 * subscribe page; the viewer subscribes there with an account the backend stand-in holds, the page
 * reports the purchase through its bridge, and the device is signed in with that account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalaxySignInTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var app: StandInApp
    private lateinit var accounts: AuthRepository

    @Before
    fun setUp() {
        app = StandInApp(context)
        ConfigsDi.initialize(context)
        // StandInApp's init already runs AuthStandIn.start; this second call is made to keep the
        // AuthRepository it returns.
        accounts = AuthStandIn.start(context, app.server)
    }

    @After
    fun tearDown() {
        // Logs out while the server is still up, before app.close() stops it and Koin.
        runBlocking { accounts.logout() }
        app.close()
    }

    /**
     * Polls done() while idling the main looper, so work posted to it, such as the activity start
     * or bridge callbacks, gets to run; fails with "timed out" after 20 seconds of wall-clock
     * time.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun request(method: String, path: String, body: String? = null): Pair<Int, String> {
        // The server's baseUrl ends in a slash, so a leading slash is dropped: "/galaxy/subscribe"
        // becomes baseUrl + "galaxy/subscribe" without a double slash.
        val connection = URL(app.server.baseUrl + path.trimStart('/')).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = connection.responseCode
        // HttpURLConnection throws from inputStream on 4xx and 5xx codes, so those bodies are read
        // from errorStream instead.
        return code to (if (code < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
    }

    private class OpenPage(val code: String, val url: Uri, val signIn: Deferred<Result<M15Session>>, val activity: GalaxyAuthenticationActivity)

    /** The guest screen's Galaxy sign-in: the device's short code opens the Galaxy page. */
    private fun openGalaxyPage(): OpenPage {
        val code = runBlocking { accounts.getToken().getOrThrow() }
        /**
         * Runs on Dispatchers.IO because the call does not return until the flow ends, and the
         * test thread must keep idling the main looper meanwhile.
         */
        val signIn = CoroutineScope(Dispatchers.IO).async { accounts.authenticateWithCode(code) }
        var started: Intent? = null
        /**
         * nextStartedActivity removes and returns the next intent started from the application, or
         * null; the loop ends once the sign-in call has started the Galaxy activity.
         */
        idleUntil { shadowOf(context as Application).nextStartedActivity?.also { started = it } != null }
        val activity = Robolectric.buildActivity(GalaxyAuthenticationActivity::class.java, started).setup().get()
        /**
         * started is non-null here, since idleUntil only returned after it was set.
         */
        return OpenPage(code, Uri.parse(started!!.getStringExtra("NAVIGATE_TO_URL")), signIn, activity)
    }

    @Test
    fun leavingTheGalaxyPageSignsNothingInAndSubscribingThereSignsTheDeviceIn() {
        val left = openGalaxyPage()
        // Backing out of the page without subscribing must end the pending sign-in with a failure
        // and leave the device signed out.
        left.activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { left.signIn.isCompleted }
        assertTrue(runBlocking { left.signIn.await() }.isFailure)
        assertFalse(runBlocking { accounts.isLoggedIn() }.getOrThrow())
        idleUntil { left.activity.isFinishing }

        val page = openGalaxyPage()
        // The page address carries the device's short code as its code query parameter.
        assertEquals(page.code, page.url.getQueryParameter("code"))
        // What the page does: it is served for the code, the viewer subscribes with their account, which
        // activates the code, and the page posts the purchase to the app.
        val (status, html) = request("GET", "${page.url.path}?code=${page.code}")
        assertEquals(200, status)
        assertTrue(html.contains("login-by-code/${page.code}/activate"))
        // Posting the account's credentials to the activate address is what the page's own script
        // does; 204 means the server accepted it.
        assertEquals(204, request("POST", "auth-orchestration-id/api/v1/login-by-code/${page.code}/activate",
            """{"email":"viewer@example.com","password":"secret123"}""").first)
        // Robolectric's WebView shadow returns the object registered under the name "Android", so
        // calling postMessage here does what the page's script would do after a purchase.
        val bridge = shadowOf(page.activity.getWebView()).getJavascriptInterface("Android")
            as GalaxyAuthenticationActivity.JavascriptBridge
        bridge.postMessage("""{"action":"PURCHASE_SUCCESSFUL","payload":{"state":"active"}}""")

        idleUntil { page.signIn.isCompleted }
        val session = runBlocking { page.signIn.await() }.getOrThrow()
        assertEquals("acc-1001", (session as WelvaTorNativeUser).amcAccountId)
        // The auth state flow must also reach a WelvaTorNativeUser within 5 seconds, not only the
        // returned session.
        runBlocking { withTimeout(5000) { accounts.observeAuthState().first { it is WelvaTorNativeUser } } }
        assertTrue(runBlocking { accounts.isLoggedIn() }.getOrThrow())
        idleUntil { page.activity.isFinishing }
    }
}
