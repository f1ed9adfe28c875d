/*
 * Loads the guest landing page through GuestViewModel and checks the content and routes built from
 * it. The order of setUp matters. The analytics tracker, configs and content compiler are set up
 * first. Then auth is started against the app's server, and last the guest module is initialized
 * with a StylingManager. loaded() asks the view model to navigate to the guest route. It then
 * pumps the main looper until the page arrives, or fails with the data error's throwable after 20
 * s.
 */
package com.dravetec.microapp_guest.guest

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.libraries.auth.AuthStandIn
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The guest landing page from the backend stand-in, through the guest set-up: its texts, sign-in and sign-up
 * routes, the TV-provider pop-up that leads to the provider picker, and the activation code fetched for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GuestViewModelTest {
    /**
     * Robolectric's application context, used for every initializer in setUp.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var app: StandInApp
    /**
     * The repository returned by AuthStandIn.start. It is kept so tearDown can sign out.
     */
    private lateinit var accounts: AuthRepository

    @Before
    fun setUp() {
        app = StandInApp(context)
        // Loaded into the global Koin context before the other initializers run.
        loadKoinModules(module { single<AnalyticsTracker> { ChainedAnalytics() } })
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        // Starts auth against the same server that serves the app's content.
        accounts = AuthStandIn.start(context, app.server)
        GuestModuleInitializer.initKoin(StylingManager(context, app.appConfig), context)
    }

    @After
    fun tearDown() {
        // Signs out while the app is still open, before app.close, so no session carries over to
        // the next test.
        runBlocking { accounts.logout() }
        app.close()
    }

    /**
     * Pumps the main looper every 10 ms until done() is true. After 20 s, check throws
     * IllegalStateException with state() in the message; that is null unless a state is given.
     */
    private fun idleUntil(state: () -> Any? = { null }, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out: ${state()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun loaded(): GuestViewModel {
        // A new SavedStateHandle with no saved entries, so the view model starts from nothing.
        val viewModel = GuestViewModel(SavedStateHandle())
        viewModel.navigateTo(RouteModel("guest", "guest"))
        // On timeout the message carries the view model's data error, so a failed load names its
        // cause.
        idleUntil({ viewModel.dataError.value?.value?.throwable }) { viewModel.guestLiveData.value != null }
        return viewModel
    }

    @Test
    fun theGuestPageOffersSignInSignUpAndTheProviderPicker() {
        val viewModel = loaded()

        // The activation code can arrive after the page, so the test waits for it separately and
        // expects 6 characters.
        idleUntil { viewModel.codeLiveData.value != null }
        assertEquals(6, viewModel.codeLiveData.value?.length)
        val guest = viewModel.guestLiveData.value!!
        assertEquals("Stream every series and movie", guest.title?.text)
        assertEquals("Have an account?", guest.subtitle?.text)
        assertEquals("login", guest.loginButton?.navigationRoute?.microAppType)
        assertEquals("registration", guest.signUpButton?.navigationRoute?.microAppType)
        // The sign-up button's speech text is the subtitle and the button text joined by ", ".
        assertEquals("Have an account?, Sign up", guest.signUpButton?.tts?.speechText)
        // The pop-up's connect-provider button routes to the provider picker micro app.
        assertEquals("mvpd-picker", guest.mvpdSignInFlowPopUpModel?.connectProviderButton?.navigationRoute?.microAppType)
        assertEquals("Sign in", guest.mvpdSignInFlowPopUpModel?.signInButton?.text)
    }
}
