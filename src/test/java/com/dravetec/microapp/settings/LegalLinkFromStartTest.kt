/*
 * Opens the settings tab, at index 3, clicks Privacy Policy and waits for a WebViewFragment in the
 * host container. The first WebView in that page must have last loaded the server's base URL
 * followed by legal/privacy, as Robolectric's WebView shadow records it.
 */
package com.dravetec.microapp.settings

import android.webkit.WebView
import com.dravetec.microapp.R
import com.dravetec.microapp.webview.WebViewFragment
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** From the program's start: a legal link of the settings opens the browser screen on its page. */
class LegalLinkFromStartTest : ProgramStart() {

    @Test
    fun aLegalLinkOpensTheBrowserScreen() {
        val host = startProgram()
        host.openTab(3)
        assertTrue(waitFor { "Privacy Policy" in texts() })
        click("Privacy Policy")

        assertTrue(waitFor { host.childFragmentManager.findFragmentById(R.id.navigation_host_container) is WebViewFragment })
        val page = host.childFragmentManager.findFragmentById(R.id.navigation_host_container)!!
        val web = find(page.requireView(), WebView::class.java) { true }!!
        assertEquals("${server.baseUrl}legal/privacy", shadowOf(web).lastLoadedUrl)
    }
}
