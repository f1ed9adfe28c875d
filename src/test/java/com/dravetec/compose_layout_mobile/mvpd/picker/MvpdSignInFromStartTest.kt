package com.dravetec.compose_layout_mobile.mvpd.picker

import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.dravetec.compose_layout_mobile.mvpd.picker.deprecated.MvpdPickerFragment
import com.dravetec.core.m15.auth.model.WelvaTorMvpdUser
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.auth.mvpd.sdk.presenter.MvpdWebSignInActivity
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd.MvpdCard
import com.welvator.mobile.ProgramStart
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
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
        host.openOverFirstTab("auth", "type/mvpd")
        assertTrue(waitFor { host.childFragmentManager.findFragmentByTag("auth") is MvpdPickerFragment })
        val picker = ViewModelProvider(host.childFragmentManager.findFragmentByTag("auth")!!)[MvpdPickerViewModel::class.java]
        val card = { picker.state.value.grid.components.map { it as MvpdCard }.firstOrNull { it.title == "Xfinity" } }
        assertTrue(waitFor { card() != null })

        // What the card's tap hands the picker.
        picker.handleUiAction(CardEvent.MvpdCardEvent(card()!!))
        val app = shadowOf(activity.application)
        assertTrue(waitFor { app.peekNextStartedActivity()?.component?.className == MvpdWebSignInActivity::class.java.name })
        val page = Robolectric.buildActivity(MvpdWebSignInActivity::class.java, app.nextStartedActivity).setup().get()
        val url = shadowOf(page.getWebView()).lastLoadedUrl
        assertTrue(url, url.startsWith(server.baseUrl))
        assertTrue(URL(url).readText().contains("Sign in with ${card()!!.mvpdId}"))

        // The page's form goes to its redirect URL, back to the app.
        val back = Uri.parse(Uri.parse(url).getQueryParameter("redirect_url") + "?user=viewer&password=secret")
        page.follow(back)
        val user = { AuthKoinSetup.getAuthRepository().getConfig() as? WelvaTorMvpdUser }
        assertTrue("${AuthKoinSetup.getAuthRepository().getConfig()}", waitFor { user() != null })
        assertEquals(card()!!.mvpdId, user()!!.mvpd)
    }
}
