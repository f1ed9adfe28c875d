/*
 * Builds CreateAccountViewModel on a StandInApp with the config and content-compiler Koin set up.
 * LoginModule gets its own Koin application holding an analytics tracker that does nothing,
 * resources, the app config, and the content and geolocation use cases. The test waits for the
 * form LiveData and checks its title and field titles. It then submits bad input and reads the
 * event LiveData after idling the main looper.
 */
package com.dravetec.create

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.AmcnResourcesImpl
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.create.CreateAccountViewModel.CreateAccountEvent
import com.dravetec.data.repository.GeoLocationRepositoryImpl
import com.dravetec.domain.usecase.GetGeolocationUseCase
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.login.di.LoginModule
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The sign-up form: its fields from the backend stand-in's page, and the checks a submit makes
 * before anything is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateAccountViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Created fresh in setUp and closed in tearDown, so each test gets its own app and server.
     */
    private lateinit var app: StandInApp

    @Before
    fun setUp() {
        app = StandInApp(context)
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        // A dynamic proxy implementing AnalyticsTracker; every method call on it returns null and
        // does nothing else.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, _, _ -> null } as AnalyticsTracker
        // LoginModule receives a separate koinApplication rather than the global one, so the view
        // model's dependencies come from this module.
        LoginModule.INSTANCE.setApp(
            koinApplication {
                modules(module {
                    single { analytics }
                    single<AmcnResources> { AmcnResourcesImpl(context) }
                    single<AppConfig> { app.appConfig }
                    // Declared as factories, so each lookup builds a new use case from the content
                    // compiler's Koin.
                    factory { ContentCompilerDi.getContentUseCase() }
                    factory { GetGeolocationUseCase(GeoLocationRepositoryImpl(ContentCompilerDi.get())) }
                })
            },
        )
    }

    @After
    fun tearDown() = app.close()

    /**
     * Polls for a value. Each round idles the main looper so posted work runs, then returns the
     * first non-null value. It sleeps 10 ms between rounds and fails with "timed out" after 20
     * seconds.
     */
    private fun <T : Any> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    @Test
    fun theFormShowsItsFieldsAndASubmitChecksThem() {
        // The path names the registration page on the StandInApp server that the form's fields
        // come from.
        val viewModel = CreateAccountViewModel(RouteModel(path = "type/registration"))

        val form = await { viewModel.accountLiveDataView.value }
        assertEquals("Create your account", form.title?.text)
        assertEquals(listOf("Email", "Password"), listOf(form.emailField?.title, form.passwordField?.title))

        // Idling the main looper after submitting lets any posted LiveData update land before the
        // latest event is read.
        fun submit(email: String?, password: String?): CreateAccountEvent {
            viewModel.submitCreateAccount(email, password, false)
            shadowOf(Looper.getMainLooper()).idle()
            return viewModel.eventLiveData.value!!
        }
        // Both an empty e-mail and "viewer@" count as invalid e-mails. A well-formed e-mail with
        // the password "short" is rejected as an invalid password.
        assertEquals(CreateAccountEvent.InvalidEmail, submit("", "secret123"))
        assertEquals(CreateAccountEvent.InvalidEmail, submit("viewer@", "secret123"))
        assertEquals(CreateAccountEvent.InvalidPassword, submit("viewer@example.com", "short"))
    }
}
