package com.dravetec.login.forgotPassword

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.AmcnResourcesImpl
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.data.DataProvider
import com.dravetec.domain.usecase.auth.ResetPasswordUseCase
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.login.di.LoginModule
import com.dravetec.login.mappers.AccountMapper
import com.dravetec.login.model.ForgotPasswordFlowSharedData
import com.dravetec.login.model.ForgotPasswordModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Forgot password against the backend stand-in: a well-formed address is sent to the reset service and the
 * screen moves on to the e-mail-sent page, which shows the address; a malformed one is refused on the spot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ForgotPasswordViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var app: StandInApp
    /**
     * Registered as a single, so the test reads exactly what the view model writes to it; each
     * test instance gets a fresh one.
     */
    private val flow = ForgotPasswordFlowSharedData()

    @Before
    fun setUp() {
        app = StandInApp(context)
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        LoginModule.INSTANCE.setApp(koinApplication {
            modules(module {
                factory { ContentCompilerDi.getContentUseCase() }
                factory<AmcnResources> { AmcnResourcesImpl(context) }
                // Bound under this name, so only a lookup with the same qualifier resolves it.
                factory<Mapper<ContentModel, ForgotPasswordModel>>(named("forgot_password_data_mapper")) { AccountMapper() }
                factory { ResetPasswordUseCase(DataProvider.provideResetPasswordRepository()) }
                single<AnalyticsTracker> { ChainedAnalytics() }
                single { flow }
            })
        })
    }

    @After
    fun tearDown() = app.close()

    /**
     * Runs queued main-looper tasks every 10 ms until done returns true, failing with "timed out"
     * after 20 seconds.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun loaded(route: String): ForgotPasswordViewModel {
        // A non-null model LiveData marks the page as loaded.
        val viewModel = ForgotPasswordViewModel(RouteModel(route, route), SavedStateHandle(), app.appConfig)
        idleUntil { viewModel.getForgotPasswordModelLiveData().value != null }
        return viewModel
    }

    @Test
    fun aResetIsRequestedAndTheEmailSentPageShowsTheAddress() {
        val viewModel = loaded("forgot-password")

        viewModel.submit("viewer@example.com")
        idleUntil { viewModel.getNavigationRouteLiveData().value != null }

        // The route comes out of its ConsumableValue; its microAppType and endpoint build the next
        // page's view model.
        val route = viewModel.getNavigationRouteLiveData().value?.value
        assertEquals("forgot-password-email-sent", route?.microAppType)
        // The submitted address is kept in the shared flow data for the next page.
        assertEquals("viewer@example.com", flow.userEmail)
        assertNull(viewModel.errors.value)

        val sent = ForgotPasswordViewModel2(RouteModel(route?.microAppType, route?.endpoint))
        idleUntil { sent.message.value != null && sent.model.value != null }
        assertEquals("viewer@example.com", sent.message.value)
        // The description keeps the content's own text, while the submitted address comes through
        // message.
        assertEquals("We sent a link to email@placeholder.", sent.model.value?.description?.text)
    }

    @Test
    fun aMalformedAddressIsRefusedWithoutARequest() {
        val viewModel = loaded("forgot-password")

        viewModel.submit("viewer@")
        // A single idle is enough here because the malformed address is rejected before any
        // request.
        shadowOf(Looper.getMainLooper()).idle()

        // errors holds the EmailInvalidException object itself, checked by identity rather than
        // equality.
        assertSame(ForgotPasswordViewModel.EmailInvalidException, viewModel.errors.value)
        assertNull(viewModel.getNavigationRouteLiveData().value)
        // Nothing was written to the flow data.
        assertNull(flow.userEmail)
    }
}
