/*
 * Tests sign-in, sign-out, the initial signed-out state and a refused password through
 * AuthRepository. Each test runs against a BackendStandIn started fresh in setUp and stopped in
 * tearDown. setUp first initializes CoreProvider with a bare ScreenRouter and an IO scope. It then
 * wires the MVPD, Galaxy and core auth modules inline, saves the auth config and fetches the
 * repository. Sign-in and sign-out results come back as Result values. State changes are read from
 * observeAuthState, waiting up to 5 s for the expected state.
 */
package com.dravetec.libraries.auth.core.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.dravetec.core.CoreProvider
import com.dravetec.core.exceptions.NetworkManagerHttpException
import com.dravetec.core.m15.auth.model.UnAuthUser
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.libraries.auth.amcn.di.AmcnDiModule
import com.dravetec.libraries.auth.core.data.auth_provider.MultipleAuthProvider
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.auth.core.di.ExternalDefinitions
import com.dravetec.libraries.auth.galaxy.di.GalaxyDiModule
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthSessionUseCase
import com.dravetec.libraries.auth.mvpd.sdk.di.MvpdSdkDiModule
import com.dravetec.libraries.auth.mvpd.sdk.domain.MvpdProviderSettings
import com.dravetec.libraries.base.data.model.auth.AuthConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthRepositorySignInTest {

    private lateinit var repository: AuthRepository
    private lateinit var server: BackendStandIn

    @Before
    fun setUp() {
        // start() returns the running server, so its base URL is ready for the modules below.
        server = BackendStandIn().start()
        // The SupervisorJob keeps one failing child coroutine from cancelling the scope's other
        // coroutines.
        CoreProvider.init(object : ScreenRouter() {}, CoroutineScope(SupervisorJob() + Dispatchers.IO))
        MvpdSdkDiModule.initialize(
            ApplicationProvider.getApplicationContext(),
            MvpdProviderSettings("", "", "adobepass://android.app", "welvator", listOf("welvator"), 0, 0, false),
            server.baseUrl,
        )
        GalaxyDiModule.initialize { ApplicationProvider.getApplicationContext() }
        // Each definition ignores Koin's scope and parameters and resolves from the modules
        // initialized just above.
        AuthKoinSetup.initialize(object : ExternalDefinitions {
            override fun context() = { _: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
                ApplicationProvider.getApplicationContext<Context>()
            }
            override fun authProvider() = { _: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
                MultipleAuthProvider(
                    mvpdAuthProvider = MvpdSdkDiModule.resolveMvpdAuthProvider(),
                    amcAuthProvider = AmcnDiModule.resolveAmcnAuthProvider(),
                    galaxyAuthProvider = GalaxyDiModule.resolveAuthProvider(),
                )
            }
            override fun tokenAuthProvider() = { _: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
                MvpdSdkDiModule.resolveTokenAuthProvider()
            }
            override fun authProviderActions() = { _: org.koin.core.scope.Scope, _: org.koin.core.parameter.ParametersHolder ->
                AmcnDiModule.resolveAuthProviderActions()
            }
        })
        // Must be saved before the repository is fetched, because it carries the server's base
        // URL.
        AuthKoinSetup.getAuthStorage().save(
            AuthConfig(server.baseUrl, "device-1", "welvator", "android", "welvator", "1.0"),
        )
        repository = AuthKoinSetup.getAuthRepository()
    }

    @After
    fun tearDown() {
        // Stops this test's server so the next setUp starts a new one.
        server.stop()
    }

    @Test
    fun signsInAnAccountTheServiceHoldsAndSignsOut() = runBlocking<Unit> {
        // getOrThrow rethrows a failed sign-in, so the checks below run only on success.
        val session = repository.signInWithPin("viewer@example.com", "secret123").getOrThrow()

        assertTrue(session is WelvaTorNativeUser)
        assertEquals("acc-1001", (session as WelvaTorNativeUser).amcAccountId)
        // Waits up to 5 s for the state flow to report the signed-in user, then checks isLoggedIn.
        withTimeout(5000) { repository.observeAuthState().first { it is WelvaTorNativeUser } }
        assertTrue(repository.isLoggedIn().getOrThrow())

        repository.logout().getOrThrow()
        // After logout, the state must reach UnAuthUser within 5 s.
        withTimeout(5000) { repository.observeAuthState().first { it is UnAuthUser } }
        assertFalse(repository.isLoggedIn().getOrThrow())
    }

    @Test
    fun startsSignedOut() = runBlocking<Unit> {
        // Read from a fresh repository before any sign-in.
        val state = GetAuthSessionUseCase(repository).execute().blockingGet()

        assertTrue(state is UnAuthUser)
        assertFalse(repository.isSsoEnabled())
    }

    @Test
    fun refusesAWrongPasswordAndStaysSignedOut() = runBlocking<Unit> {
        val result = repository.signInWithPin("viewer@example.com", "wrong")

        // A success or a different error fails the cast rather than the assertion.
        assertEquals(401, (result.exceptionOrNull() as NetworkManagerHttpException).code)
        // first() takes the state current after the refusal, which must still be UnAuthUser.
        assertTrue(repository.observeAuthState().first() is UnAuthUser)
        assertFalse(repository.isLoggedIn().getOrThrow())
    }
}
