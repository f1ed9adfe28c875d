/*
 * Drives the subscription info view model with page content from StandInApp and a subscription
 * repository the test controls through the subscription field. setUp initializes configs, content
 * compilation and the settings Koin. It then loads an overriding module into the settings Koin: a
 * proxy auth repository reporting a signed-in native user, a use case over the test's repository,
 * the content use case and default feature flags. Each test builds the view model and polls until
 * loading ends and its predicate holds.
 */
package com.dravetec.compose_layout_mobile.settings.subscription

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.dravetec.compose_layout_mobile.settings.di.SettingsKoin
import com.dravetec.compose_layout_mobile.settings.di.SettingsModule
import com.dravetec.compose_layout_mobile.settings.subscription.model.SubscriptionModel
import com.dravetec.core.auth.NoSubscriptionException
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.core.m15.feature_flags.AMCNFeatureFlags
import com.dravetec.core.m15.feature_flags.FeatureFlagsRepository
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.libraries.subscriptions.data.repository.SubscriptionRepository
import com.dravetec.libraries.subscriptions.data.repository.model.ProductSubscription
import com.dravetec.libraries.subscriptions.data.repository.model.Subscription
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionDetails
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo
import com.dravetec.libraries.subscriptions.domain.usecases.GetSubscriptionInfoUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The subscription info screen's state from its page on the backend stand-in and the account's
 * subscription, which the test's own repository holds: none, or one the test gives it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionInfoViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var app: StandInApp
    /**
     * While null, getAccountStatus fails with NoSubscriptionException. A test sets it before
     * open() to report that subscription instead.
     */
    private var subscription: SubscriptionInfo? = null

    @Before
    fun setUp() {
        app = StandInApp(context)
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        SettingsKoin.init(context)
        val user: M15Authorization = WelvaTorNativeUser(
            AmcnToken("t", "Bearer", "r", 0, 0, "", "", listOf("amcn-auth"), ""), "acc-1", 1, "US",
        )
        // A dynamic proxy implements AuthRepository with only observeAuthState, which returns a
        // one-element flow of the native user. Every other method throws
        // UnsupportedOperationException carrying the method's name, so any other call by the
        // screen fails the test visibly.
        val authRepository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, method, _ ->
            if (method.name == "observeAuthState") flowOf(user) else throw UnsupportedOperationException(method.name)
        } as AuthRepository
        // Only getAccountStatus reflects test data. getPlans and subscribe always return a failed
        // Result.
        val subscriptions = object : SubscriptionRepository {
            override suspend fun getAccountStatus(): Result<SubscriptionInfo> =
                subscription?.let { Result.success(it) } ?: Result.failure(NoSubscriptionException())
            override suspend fun getPlans(): Result<List<ProductSubscription>> = Result.failure(UnsupportedOperationException())
            override suspend fun subscribe(storeUserId: String?, storeProductId: String, purchaseId: String): Result<Subscription> =
                Result.failure(UnsupportedOperationException())
        }
        // allowOverride lets these definitions replace any already registered for the same types.
        // Without it, Koin rejects duplicate definitions.
        SettingsModule.INSTANCE.get().koin.loadModules(
            listOf(
                module {
                    factory<AuthRepository> { authRepository }
                    factory { GetSubscriptionInfoUseCase(subscriptions) }
                    factory<LoadContentUseCase> { ContentCompilerDi.getContentUseCase() }
                    factory<FeatureFlagsRepository> { object : FeatureFlagsRepository { override fun getFeatureFlags() = flowOf(AMCNFeatureFlags.default) } }
                },
            ),
            allowOverride = true,
        )
    }

    @After
    fun tearDown() = app.close()

    /**
     * Waits for isLoading to be false as well as for the predicate, so a state that matches while
     * still loading is not returned. check fails the test after 20 seconds.
     */
    private fun SubscriptionInfoViewModel.awaitLoaded(done: (SubscriptionModel) -> Boolean): SubscriptionModel {
        val deadline = System.currentTimeMillis() + 20_000
        while (state.value.isLoading || !done(state.value)) {
            check(System.currentTimeMillis() < deadline) { "no such state: ${state.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return state.value
    }

    /**
     * Each call builds a fresh view model whose saved state carries the subscription route under
     * screen_navigation_key.
     */
    private fun open() = SubscriptionInfoViewModel(
        SavedStateHandle(mapOf("screen_navigation_key" to RouteModel(routeBase = "subscription", path = "type/subscription"))),
    )

    @Test
    fun anAccountWithoutSubscriptionShowsThePageWithoutItsCard() {
        // With subscription left null the page still loads: pageTitle is set while the failed
        // account status leaves no card.
        val model = open().awaitLoaded { it.pageTitle != null }

        assertEquals("Subscription", model.pageTitle)
        assertNull(model.subscriptionInfoCard)
    }

    @Test
    fun aSubscribedAccountShowsItsStoreAndPlanCard() {
        // Set before open(), so the view model's first getAccountStatus call already succeeds with
        // this subscription.
        subscription = SubscriptionInfo(
            "google", null, null, "subscription",
            SubscriptionDetails(
                "google", true, "USD", null, false, "Monthly", "plan-1", null, null,
                "auto_renew", false, null, "Active", "Monthly", 1773576000000L, null, null,
            ),
            null, null,
        )

        val card = open().awaitLoaded { it.subscriptionInfoCard != null }.subscriptionInfoCard

        assertNotNull(card)
        assertEquals("WelvaTor", card!!.title)
    }
}
