package com.dravetec.compose_layout_mobile.login.email_capture

import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.dravetec.compose_layout_mobile.mvpd.picker.MvpdPickerViewModel
import com.dravetec.libraries.auth.mvpd.sdk.presenter.MvpdWebSignInActivity
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd.MvpdCard
import com.dravetec.microapp.R
import com.dravetec.microapp.navigation.NavigationHostFragment
import com.mparticle.BaseEvent
import com.mparticle.MParticle
import com.welvator.mobile.ProgramStart
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * From the program's start: a TV-provider user (of Cox, a provider that asks its users for their e-mail) signs in
 * through the picker and is not sent to the plans (the provider's subscription is not the own account's); the
 * e-mail capture screen opens, and the e-mail submitted there reaches mParticle as a newsletter subscription, after
 * which the welcome screen opens.
 */
class EmailCaptureFromStartTest : ProgramStart() {

    private val events = CopyOnWriteArrayList<BaseEvent>()

    @Test
    fun aProvidersUserSubmitsTheirEmailAndGoesOnToWelcome() {
        MParticle.setInstance(object : MParticle() {
            override fun logEvent(event: BaseEvent) { events.add(event) }
        })
        val host = startProgram()
        host.openOverFirstTab("auth", "type/mvpd")
        val container = { host.childFragmentManager.findFragmentById(R.id.navigation_host_container) }
        assertTrue(waitFor { container()?.javaClass?.simpleName == "MvpdPickerFragment" })
        val picker = ViewModelProvider(container()!!)[MvpdPickerViewModel::class.java]
        val card = { picker.state.value.grid.components.map { it as MvpdCard }.firstOrNull { it.title == "Cox" } }
        assertTrue(waitFor { card() != null })
        picker.handleUiAction(CardEvent.MvpdCardEvent(card()!!))
        val app = shadowOf(activity.application)
        assertTrue(waitFor { app.peekNextStartedActivity()?.component?.className == MvpdWebSignInActivity::class.java.name })
        val page = Robolectric.buildActivity(MvpdWebSignInActivity::class.java, app.nextStartedActivity).setup().get()
        val url = shadowOf(page.getWebView()).lastLoadedUrl
        val back = Uri.parse(Uri.parse(url).getQueryParameter("redirect_url") + "?user=viewer&password=secret")
        page.follow(back)

        val capture = { container()?.takeIf { it.javaClass.simpleName == "EmailCaptureFragment" }?.view }
        assertTrue(waitFor { capture() != null && nodes(capture()!!).any { it.text() == "Submit" } })
        val field = nodes(capture()!!).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("new.viewer@example.com"))
        waitFor(1) { false }
        nodes(capture()!!).first { it.text() == "Submit" && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()

        assertTrue(waitFor {
            events.any { it.customAttributes?.get("newsletter_email") == "new.viewer@example.com" }
        })
        assertTrue(waitFor { container()?.javaClass?.simpleName?.contains("Welcome") == true })
        // No plans opened over the tabs for the provider's user.
        assertFalse(waitFor(5) { screen() !is NavigationHostFragment })
    }
}
