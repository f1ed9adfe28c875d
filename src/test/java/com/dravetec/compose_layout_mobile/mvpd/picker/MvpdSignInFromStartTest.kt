package com.dravetec.compose_layout_mobile.mvpd.picker

import android.net.Uri
import com.dravetec.core.m15.auth.model.WelvaTorMvpdUser
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.welvator.mobile.ProgramStart
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * From the program's start: a tap on a provider in the TV-provider picker opens the provider's sign-in page,
 * the backend stand-in's; signing in there returns to the app (the page's adobepass:// redirect), which is then
 * signed in through that provider.
 */
class MvpdSignInFromStartTest : ProgramStart() {

    @Test
    fun aProviderTapOpensItsSignInPageAndSignsInThroughIt() {
        val host = startProgram()
        val page = host.openProviderPage()
        val url = shadowOf(page.getWebView()).lastLoadedUrl
        assertTrue(url, url.startsWith(server.baseUrl))
        assertTrue(URL(url).readText().contains("Sign in with comcast"))

        // The page's form goes to its redirect URL, back to the app.
        val back = Uri.parse(Uri.parse(url).getQueryParameter("redirect_url") + "?user=viewer&password=secret")
        page.follow(back)
        val user = { AuthKoinSetup.getAuthRepository().getConfig() as? WelvaTorMvpdUser }
        assertTrue("${AuthKoinSetup.getAuthRepository().getConfig()}", waitFor { user() != null })
        assertEquals("comcast", user()!!.mvpd)
    }
}
