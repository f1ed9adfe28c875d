/*
 * Builds an UpSellViewModel for the upsell route and checks two things: the page it publishes, and
 * the error its purchase ends with. setUp wires two Koin applications by hand, one for the IAP
 * module and one for the login module. Between them they hold an in-test SubscriptionRepository
 * listing two plans, an auth manager and an analytics tracker made from reflective proxies, and a
 * BillingClientWrapper and GooglePurchase working against a fresh TestStore. The test reads the
 * view model's upsell and errors values through await, which idles the main looper until a value
 * appears, so the asynchronous loads and the billing flow run on the test thread.
 */
package com.dravetec.upsell

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dravetec.components.card.model.PurchaseCardModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.di.CoreDi
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.AmcnResourcesImpl
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.libraries.subscriptions.data.repository.SubscriptionRepository
import com.dravetec.libraries.subscriptions.data.repository.model.Presentation
import com.dravetec.libraries.subscriptions.data.repository.model.ProductSubscription
import com.dravetec.libraries.subscriptions.data.repository.model.Subscription
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo
import com.dravetec.libraries.subscriptions.domain.usecases.CreateSubscriptionUseCase
import com.dravetec.libraries.subscriptions.domain.usecases.GetProductsUseCase
import com.dravetec.login.di.LoginModule
import com.dravetec.microapp.iap.BillingClientView
import com.dravetec.microapp.iap.di.IapDiModule
import com.dravetec.microapp.iap.google.GooglePurchase
import com.dravetec.microapp.iap.google.GooglePurchaseTest
import com.dravetec.microapp.iap.google.wrapper.BillingClientWrapper
import com.dravetec.upsell.mapper.UpsellMapper
import com.dravetec.upsell.model.UpsellModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Plan selection: the plans from the subscription service and the page from the backend stand-in,
 * and a purchase through Play Billing against the test's store, which answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    shadows = [GooglePurchaseTest.ShadowBillingClientBuilder::class],
    instrumentedPackages = ["com.android.billingclient.api.BillingClient\$Builder"],
)
class UpSellViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Created fresh in setUp and closed in tearDown; its localAppConfig is what the login module's
     * Koin application serves.
     */
    private lateinit var app: StandInApp

    /**
     * Builds a plan with store ID welvator.member.<id>, the same price in both price slots and the
     * given weight in its Presentation; the test expects cards ordered heaviest first, so annual
     * at 1 and monthly at 2 give monthly, then annual.
     */
    private fun plan(id: String, name: String, price: Double, weight: Int) = ProductSubscription(
        "WELVATOR-$id", "welvator.member.$id", name, null, null, "USD", price, price, null, 30, 7, false, "active",
        false, true, null, null, null,
        Presentation(null, name, null, null, null, null, "/month", null, null, null, null, null, weight, null, null), null,
    )

    @Before
    fun setUp() {
        app = StandInApp(context)
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        // A new TestStore for each test, so no purchase set by another test lingers; this test
        // sets no paid purchase on it.
        GooglePurchaseTest.TestStore.current = GooglePurchaseTest.TestStore()
        // Only getPlans succeeds; getAccountStatus and subscribe return failures carrying
        // UnsupportedOperationException.
        val repository = object : SubscriptionRepository {
            override suspend fun getAccountStatus(): Result<SubscriptionInfo> = Result.failure(UnsupportedOperationException())
            override suspend fun getPlans(): Result<List<ProductSubscription>> =
                Result.success(listOf(plan("annual", "Annual", 89.99, 1), plan("monthly", "Monthly", 8.99, 2)))
            override suspend fun subscribe(storeUserId: String?, storeProductId: String, purchaseId: String): Result<Subscription> =
                Result.failure(UnsupportedOperationException())
        }
        // The one user that observeAuthState emits.
        val user: M15Authorization = WelvaTorNativeUser(
            AmcnToken("t", "Bearer", "r", 0, 0, "", "", listOf("amcn-auth"), ""), "acc-1", 1, "US",
        )
        // A dynamic proxy implements AuthManagerService without a class of its own:
        // observeAuthState returns a one-item flow of user, and every other method throws with its
        // own name, so an unexpected call fails loudly.
        val authManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthManagerService::class.java)) { _, method, _ ->
            if (method.name == "observeAuthState") flowOf(user) else throw UnsupportedOperationException(method.name)
        } as AuthManagerService
        // IapDiModule and LoginModule each hold their own Koin application, set here; both must be
        // set before the test builds the view model.
        IapDiModule.INSTANCE.setApp(
            koinApplication {
                modules(module {
                    single<Context> { context }
                    // The scope under CoreDi's qualifier runs on Dispatchers.Main, which under
                    // Robolectric is the main looper that await idles.
                    single<CoroutineScope>(CoreDi.scopeQualifier()) { CoroutineScope(Dispatchers.Main) }
                    single { authManager }
                    single { CreateSubscriptionUseCase(repository) }
                    single { BillingClientWrapper() }
                })
            },
        )
        // Every analytics call does nothing and returns null.
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, _, _ -> null } as AnalyticsTracker
        LoginModule.INSTANCE.setApp(
            koinApplication {
                modules(module {
                    single { analytics }
                    single<AmcnResources> { AmcnResourcesImpl(context) }
                    single { app.localAppConfig }
                    single { GetProductsUseCase(repository) }
                    factory { ContentCompilerDi.getContentUseCase() }
                    // Bound under the named qualifier upsell_data_mapper, so only a lookup with
                    // that same name gets this UpsellMapper.
                    factory<Mapper<ContentModel, UpsellModel>>(named("upsell_data_mapper")) { UpsellMapper() }
                    single<BillingClientView> { GooglePurchase() }
                })
            },
        )
    }

    @After
    fun tearDown() = app.close()

    /**
     * Polls for up to 20 seconds. Each pass runs all queued main-looper work, returns the first
     * non-null value, and otherwise sleeps 10 ms so background threads can progress; past the
     * deadline, check throws IllegalStateException with the message timed out.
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
    fun thePlansAreShownAndAPurchaseEndsUnpaid() {
        val viewModel = UpSellViewModel(RouteModel(path = "type/upsell"))

        // Returns once upsell holds a non-null page.
        val page = await { viewModel.upsell.value }
        // Every card is cast to PurchaseCardModel, so a card of any other type fails the test with
        // ClassCastException.
        val cards = page.list!!.cardModels.map { it as PurchaseCardModel }
        // Heavier plans first; the first one is selected, and the plans' free trial names the button.
        assertEquals(listOf("welvator.member.monthly", "welvator.member.annual"), cards.map { it.productStoreID })
        assertEquals(listOf(true, false), cards.map { it.isSelected })
        assertEquals("START FREE TRIAL", page.primaryButton?.text)
        assertEquals("Start your free trial", page.title?.text)

        // purchase takes an Activity; a plain one built and set up by Robolectric serves.
        viewModel.purchase(Robolectric.buildActivity(Activity::class.java).setup().get())

        // Retries until errors holds a value whose consume returns non-null.
        val error = await { viewModel.errors.value?.consume() }
        assertTrue(error.message.orEmpty(), error.message.orEmpty().startsWith("Google billing response. Code:  3."))
    }
}
