/*
 * Hosts WebViewFragment, built with a URL, in an activity and checks the URL its WebView was asked
 * to load.
 */
package com.dravetec.microapp.webview

import android.app.Application
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewFragmentTest {

    @Test
    fun browserScreenLoadsTheContentUrl() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WebViewFragment.newInstance("https://example.com/terms")
        // commitNow creates the fragment's view immediately, so requireView() works on the next
        // line.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()

        // The view id comes from the app module's R class, not from this package.
        val webView = fragment.requireView().findViewById<WebView>(com.welvator.amcfullepisodes.R.id.web_view)
        // The shadow records the URL passed to loadUrl without any page being fetched.
        assertEquals("https://example.com/terms", shadowOf(webView).lastLoadedUrl)
    }
}
