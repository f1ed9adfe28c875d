package com.dravetec.login

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.auth.event_bus.AuthEventBus
import com.dravetec.core.auth.event_bus.AuthStateEventBus
import com.dravetec.core.auth.event_bus.events.SubscriptionInactive
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.AmcnResourcesImpl
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.ConsumableValue
import com.dravetec.libraries.auth.AuthStandIn
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.libraries.subscriptions.di.SubscriptionsDi
import com.dravetec.login.di.LoginModule
import com.dravetec.login.mappers.LoginFormMapper
import com.dravetec.login.model.LoginModel
import com.dravetec.microapp.iap.BillingClientView
import com.dravetec.microapp.iap.di.IapDiModule
import com.dravetec.microapp.iap.domain.usecase.LoginViaEmailUseCase
import androidx.lifecycle.LiveData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The sign-in screen's view model against the backend stand-in: the account it holds signs in (it has no
 * subscription, so the auth bus hears that); a wrong password and empty fields show their errors.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var app: StandInApp
    private lateinit var accounts: AuthRepository
    /**
     * The same bus instance is bound in the login Koin app, so events the view model sends can be
     * observed here.
     */
    private val authEvents = AuthEventBus()

    /** The store has no purchase to hand on, so sign-in keeps its session. */
    private val noPurchases = object : BillingClientView {
        override suspend fun validateSession(session: M15Session): Result<Boolean> = Result.success(false)

        // Starting a purchase does nothing and calls none of its callbacks.
        override fun launchPurchase(
            activity: android.app.Activity, productId: String, onSuccess: () -> Unit,
            onFailure: (Throwable) -> Unit, onCancelled: (Boolean) -> Unit,
        ) = Unit
    }

    @Before
    fun setUp() {
        app = StandInApp(context)
        loadKoinModules(module { single<AnalyticsTracker> { ChainedAnalytics() } })
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        accounts = AuthStandIn.start(context, app.server)
        SubscriptionsDi.init(context)
        IapDiModule.INSTANCE.setApp(koinApplication {
            modules(module {
                single<AuthRepository> { accounts }
                single<BillingClientView> { noPurchases }
            })
        })
        // Factories build a new instance on each resolution. The buses are singles, so each is one
        // instance within this app.
        LoginModule.INSTANCE.setApp(koinApplication {
            modules(module {
                factory { ContentCompilerDi.getContentUseCase() }
                factory<AmcnResources> { AmcnResourcesImpl(context) }
                factory<Mapper<ContentModel, LoginModel>> { LoginFormMapper(get()) }
                factory { LoginViaEmailUseCase() }
                factory { ConfigsDi.provideConfigUseCase() }
                factory { SubscriptionsDi.getEntitlementUseCase() }
                single<AnalyticsTracker> { ChainedAnalytics() }
                single { authEvents }
                single { AuthStateEventBus() }
                single { RoutingEventBus() }
            })
        })
    }

    @After
    fun tearDown() {
        // Logging out first means no session from the sign-in test is left in place when the app
        // closes.
        runBlocking { accounts.logout() }
        app.close()
    }

    /**
     * Polls until the LiveData holds a value, running main-looper tasks between checks; check
     * fails with "nothing posted" after 20 seconds.
     */
    private fun <T> LiveData<ConsumableValue<T>>.await(): ConsumableValue<T> {
        val deadline = System.currentTimeMillis() + 20_000
        while (value == null) {
            check(System.currentTimeMillis() < deadline) { "nothing posted" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value!!
    }

    private fun loadedViewModel(): LoginViewModel {
        // The view model starts loading its page on its own; the loop idles the main looper until
        // isDataLoaded turns true.
        val viewModel = LoginViewModel(RouteModel("login", "login"))
        val deadline = System.currentTimeMillis() + 20_000
        while (!viewModel.isDataLoaded) {
            check(System.currentTimeMillis() < deadline) { "login page not loaded" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel
    }

    @Test
    fun anAccountTheServiceHoldsSignsInAndIsToldItHasNoSubscription() {
        val viewModel = loadedViewModel()
        // Subscribing before the sign-in ensures the event is recorded; the test observer keeps
        // every value the bus emits.
        val heard = authEvents.observe().test()

        viewModel.validateAndLogin("viewer@example.com", "secret123")

        val deadline = System.currentTimeMillis() + 20_000
        while (heard.values().isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "no auth event" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // single() also fails the test if more than one event arrived.
        assertTrue(heard.values().single() is SubscriptionInactive)
        assertTrue(runBlocking { accounts.isLoggedIn().getOrThrow() })
        // A sign-in that succeeds posts no login state.
        assertNull(viewModel.loginState.value)
    }

    @Test
    fun aWrongPasswordShowsTheSignInError() {
        val viewModel = loadedViewModel()

        viewModel.validateAndLogin("viewer@example.com", "wrong")

        // A wrong password posts GenericError, and navigationRoute stays null, so nothing
        // navigates.
        assertEquals(LoginViewModel.LoginState.GenericError, viewModel.loginState.await().value)
        assertNull(viewModel.navigationRoute.value)
    }

    @Test
    fun emptyFieldsAreRefusedBeforeAnyRequest() {
        val viewModel = loadedViewModel()

        // Validation answers synchronously: the state is read at once without idling the looper,
        // and a password of only spaces counts as empty.
        viewModel.validateAndLogin("", "secret123")
        assertEquals(LoginViewModel.LoginState.EmptyUsername, viewModel.loginState.value?.value)
        viewModel.validateAndLogin("viewer@example.com", "   ")
        assertEquals(LoginViewModel.LoginState.EmptyPassword, viewModel.loginState.value?.value)
        assertNull(viewModel.navigationRoute.value)
    }
}
