/*
 * Runs GooglePurchase.launchPurchase against a BillingClient the test controls and checks two
 * outcomes. A store with no paid purchase ends in the billing error, with nothing subscribed or
 * acknowledged. A store holding a paid purchase has its token sent to the repository's subscribe
 * and acknowledged. The shadowed BillingClient.Builder gives TestStore.current the purchases
 * listener and returns it from build, so each test sets TestStore.current before purchase().
 * purchase() loads the Koin app IapDiModule resolves from and idles the main looper to run the
 * chain.
 */
package com.dravetec.microapp.iap.google

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.dravetec.core.di.CoreDi
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.libraries.subscriptions.data.repository.SubscriptionRepository
import com.dravetec.libraries.subscriptions.data.repository.model.ProductSubscription
import com.dravetec.libraries.subscriptions.data.repository.model.Subscription
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo
import com.dravetec.libraries.subscriptions.domain.usecases.CreateSubscriptionUseCase
import com.dravetec.microapp.iap.di.IapDiModule
import com.dravetec.microapp.iap.google.wrapper.BillingClientWrapper
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The purchase job through GooglePurchase and the billing wrapper against a store the test holds:
 * everything runs on the main looper, so each step happens when the test idles it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    shadows = [GooglePurchaseTest.ShadowBillingClientBuilder::class],
    instrumentedPackages = ["com.android.billingclient.api.BillingClient\$Builder"],
)
class GooglePurchaseTest {

    /**
     * Purchase ids passed to the repository's subscribe, in call order.
     */
    private val subscribedTokens = mutableListOf<String>()
    /**
     * Set by launchPurchase's success and error callbacks; the tests assert on them.
     */
    private var succeeded = false
    private var error: Throwable? = null

    private fun purchase() {
        // A signed-in user for account acc-1, the same account id the paid purchase's JSON carries
        // in the second test.
        val user: M15Authorization = WelvaTorNativeUser(
            AmcnToken("t", "Bearer", "r", 0, 0, "", "", listOf("amcn-auth"), ""), "acc-1", 1, "US",
        )
        // A dynamic proxy implements AuthManagerService: observeAuthState emits the user, and any
        // other method throws UnsupportedOperationException naming itself.
        val authManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthManagerService::class.java)) { _, method, _ ->
            if (method.name == "observeAuthState") flowOf(user) else throw UnsupportedOperationException(method.name)
        } as AuthManagerService
        // Only subscribe succeeds: it returns a successful Subscription and records the purchase
        // id. Account status and plans fail.
        val repository = object : SubscriptionRepository {
            override suspend fun getAccountStatus(): Result<SubscriptionInfo> = Result.failure(UnsupportedOperationException())
            override suspend fun getPlans(): Result<List<ProductSubscription>> = Result.failure(UnsupportedOperationException())
            override suspend fun subscribe(storeUserId: String?, storeProductId: String, purchaseId: String): Result<Subscription> =
                Result.success(Subscription(true, 200, null)).also { subscribedTokens += purchaseId }
        }
        IapDiModule.INSTANCE.setApp(
            koinApplication {
                modules(module {
                    single<Context> { ApplicationProvider.getApplicationContext() }
                    // The core scope runs on Dispatchers.Main, which posts to the main looper, so
                    // launched coroutines run only when the test idles it.
                    single<CoroutineScope>(CoreDi.scopeQualifier()) { CoroutineScope(Dispatchers.Main) }
                    single { authManager }
                    single { CreateSubscriptionUseCase(repository) }
                    single { BillingClientWrapper() }
                })
            },
        )
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The last callback is ignored; success and error feed succeeded and error.
        GooglePurchase().launchPurchase(activity, "welvator.member.monthly", { succeeded = true }, { error = it }, {})
        // idle() keeps running tasks posted while it runs, including the store's posted purchase
        // result, so the chain finishes before purchase() returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theStoreAnswersUnpaidAndThePurchaseEndsInTheBillingError() {
        // A fresh store with paid unset, so its billing flow reports BILLING_UNAVAILABLE.
        TestStore.current = TestStore()
        purchase()

        assertFalse(succeeded)
        // The expected prefix carries code 3, the value of BILLING_UNAVAILABLE in Play Billing.
        // The actual message is printed if the check fails.
        assertTrue(error?.message.orEmpty(), error?.message.orEmpty().startsWith("Google billing response. Code:  3."))
        assertTrue(subscribedTokens.isEmpty())
        assertTrue(TestStore.current.acknowledged.isEmpty())
    }

    @Test
    fun aPurchaseTheTestMadeIsSubscribedOnTheBackendAndAcknowledged() {
        TestStore.current = TestStore().apply {
            // The JSON's purchaseState 0 reads as purchased and acknowledged is false, so the flow
            // has a purchase to subscribe and acknowledge.
            paid = Purchase(
                """{"productId":"welvator.member.monthly","purchaseToken":"play-token","purchaseState":0,"acknowledged":false,"obfuscatedAccountId":"acc-1"}""",
                "",
            )
        }
        purchase()

        assertTrue(error?.toString(), succeeded)
        // Exactly one subscribe and one acknowledge, each with the store's token; a repeated call
        // would lengthen either list.
        assertEquals(listOf("play-token"), subscribedTokens)
        assertEquals(listOf("play-token"), TestStore.current.acknowledged)
    }

    /** Hands the wrapper the test's store where it builds its BillingClient. */
    @Implements(BillingClient.Builder::class)
    class ShadowBillingClientBuilder {
        /**
         * Robolectric injects the Builder being shadowed, so setListener can return it for
         * chaining.
         */
        @RealObject
        private lateinit var builder: BillingClient.Builder

        /**
         * Hands the purchases listener to the current store, where launchBillingFlow later
         * delivers the flow's outcome.
         */
        @Implementation
        fun setListener(listener: PurchasesUpdatedListener): BillingClient.Builder {
            TestStore.current.listener = listener
            return builder
        }

        /**
         * Returns the test's store in place of a real client.
         */
        @Implementation
        fun build(): BillingClient = TestStore.current
    }

    /**
     * A store that connects, sells the one plan and holds no purchase: a billing flow ends with
     * BILLING_UNAVAILABLE unless the test itself set [paid].
     */
    class TestStore : BillingClient() {
        /**
         * Filled in by the shadowed Builder; launchBillingFlow's posted task fails on !! if the
         * client was built without one.
         */
        var listener: PurchasesUpdatedListener? = null
        var paid: Purchase? = null
        val acknowledged = mutableListOf<String>()
        /**
         * Follows startConnection and endConnection so that getConnectionState and isReady answer
         * from it.
         */
        private var state = ConnectionState.DISCONNECTED

        private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

        override fun getConnectionState() = state
        override fun isReady() = state == ConnectionState.CONNECTED
        /**
         * Connects at once and reports OK synchronously, so setup needs no idling.
         */
        override fun startConnection(listener: BillingClientStateListener) {
            state = ConnectionState.CONNECTED
            listener.onBillingSetupFinished(result(BillingResponseCode.OK))
        }
        override fun endConnection() {
            state = ConnectionState.CLOSED
        }
        /**
         * Reports OK with an empty list of owned purchases.
         */
        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), emptyList())
        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
            // ProductDetails has no public String constructor, so reflection opens the declared
            // one. It is fed JSON for the one monthly subscription, with offer token offer-1 and
            // no pricing phases.
            val plan = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(
                """{"productId":"welvator.member.monthly","type":"subs","title":"Monthly","name":"Monthly",
                   "subscriptionOfferDetails":[{"basePlanId":"monthly","offerIdToken":"offer-1","pricingPhases":[],"offerTags":[]}]}""",
            )
            // The single plan is returned with OK and an empty list of unfetched products.
            listener.onProductDetailsResponse(result(BillingResponseCode.OK), QueryProductDetailsResult.create(listOf(plan), emptyList()))
        }
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            // paid is read when the flow launches, not when the posted task runs, so setting it
            // later has no effect on this flow.
            val purchase = paid
            // As Play Billing does, the flow's outcome reaches the listener later, on the main thread.
            Handler(Looper.getMainLooper()).post {
                if (purchase == null) {
                    listener!!.onPurchasesUpdated(result(BillingResponseCode.BILLING_UNAVAILABLE), null)
                } else {
                    listener!!.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase))
                }
            }
            // The launch itself reports OK; success or failure arrives only through the listener.
            return result(BillingResponseCode.OK)
        }
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
            // Records the token, then reports OK synchronously.
            acknowledged += params.purchaseToken
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK))
        }

        /**
         * This and the methods below throw UnsupportedOperationException, so any call the purchase
         * makes to them fails the test.
         */
        override fun isFeatureSupported(feature: String) = throw UnsupportedOperationException()
        override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener) = throw UnsupportedOperationException()
        override fun showExternalOfferInformationDialog(a: Activity, l: com.android.billingclient.api.ExternalOfferInformationDialogListener) = throw UnsupportedOperationException()
        override fun showInAppMessages(a: Activity, p: com.android.billingclient.api.InAppMessageParams, l: com.android.billingclient.api.InAppMessageResponseListener) = throw UnsupportedOperationException()
        override fun consumeAsync(p: com.android.billingclient.api.ConsumeParams, l: com.android.billingclient.api.ConsumeResponseListener) = throw UnsupportedOperationException()
        override fun createAlternativeBillingOnlyReportingDetailsAsync(l: com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener) = throw UnsupportedOperationException()
        override fun createExternalOfferReportingDetailsAsync(l: com.android.billingclient.api.ExternalOfferReportingDetailsListener) = throw UnsupportedOperationException()
        override fun getBillingConfigAsync(p: com.android.billingclient.api.GetBillingConfigParams, l: com.android.billingclient.api.BillingConfigResponseListener) = throw UnsupportedOperationException()
        override fun isAlternativeBillingOnlyAvailableAsync(l: com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener) = throw UnsupportedOperationException()
        override fun isExternalOfferAvailableAsync(l: com.android.billingclient.api.ExternalOfferAvailabilityListener) = throw UnsupportedOperationException()

        companion object {
            // Shared by the shadow and the tests. Reading it before a test assigns it throws
            // UninitializedPropertyAccessException.
            lateinit var current: TestStore
        }
    }
}
