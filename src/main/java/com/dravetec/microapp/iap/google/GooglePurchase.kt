/*
 * Drives Google Play subscription purchases for the signed-in native user and reports them to the
 * backend. A purchase starts in launchPurchase, which waits for an authorization and checks Play
 * for existing purchases. It launches the billing flow when needed, registers the resulting
 * purchase token through the subscription use case, then acknowledges the purchase in the
 * background with up to three attempts. validateSession looks for a purchased, unacknowledged
 * purchase tied to the user and either registers and acknowledges it or only acknowledges it,
 * depending on whether the user holds a valid token. Results pass between steps as Result values
 * chained with fold, and background work is launched on the injected shared scope.
 */
package com.dravetec.microapp.iap.google

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.dravetec.core.di.CoreDi
import com.dravetec.core.exceptions.IllegalTypeException
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.hasValidToken
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.libraries.subscriptions.data.repository.model.Subscription
import com.dravetec.libraries.subscriptions.domain.usecases.CreateSubscriptionUseCase
import com.dravetec.microapp.iap.BillingClientView
import com.dravetec.microapp.iap.R
import com.dravetec.microapp.iap.di.IapKoinComponent
import com.dravetec.microapp.iap.google.wrapper.BillingClientWrapper
import com.dravetec.microapp.iap.google.wrapper.BillingResponseException
import com.dravetec.microapp.iap.google.wrapper.BillingWrapperException
import com.dravetec.microapp.iap.google.wrapper.PurchasesBillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * All collaborators are resolved lazily through Koin injection, so nothing is looked up until
 * first use.
 */
class GooglePurchase : BillingClientView, IapKoinComponent {

    private val subscriptionUseCase: CreateSubscriptionUseCase by inject()
    private val context: Context by inject()
    private val resources: AmcnResources by inject()
    private val billingWrapper: BillingClientWrapper by inject()
    /**
     * Coroutines started by disconnect, launchPurchase and the background acknowledge run in this
     * injected scope, so their lifetime follows this scope rather than the caller's.
     */
    private val scope: CoroutineScope by inject(CoreDi.scopeQualifier())
    private val authManager: AuthManagerService by inject()

    override fun disconnect() {
        // The connection is ended asynchronously, so disconnect returns before the wrapper has
        // finished.
        scope.launch {
            billingWrapper.endConnection()
        }
    }

    override fun setBillingReady(value: Boolean) {
        super.setBillingReady(value)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Only WelvaTorNativeUser sessions can be synced. Any other session type yields an
     * IllegalTypeException failure, and Play Billing is never queried.
     */
    override suspend fun validateSession(session: M15Session): Result<Boolean> {
        return when (session) {
            is WelvaTorNativeUser -> syncUnhandledPurchases(session)
            else -> IllegalTypeException(WelvaTorNativeUser::class, session).toFailureResult()
        }
    }

    override fun launchPurchase(
        activity: Activity,
        storeProductId: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
        showLoading: (Boolean) -> Unit
    ) {
        scope.launch {
            // Suspends until the auth flow emits an authorization, so nothing is shown until then.
            val result = getWelvaTorNativeUser()
            val user = result.getOrNull()
            // The success value is non-null, so null here means the lookup failed, and that error
            // goes straight to onError without the loading indicator ever being shown.
            if (user != null) {
                showLoading(true)
                AppLogger.logDebug(CoroutineScope::class.java.simpleName, ":: startPurchase : $storeProductId")
                val purchaseResult = startPurchase(activity, user, storeProductId)
                // onSuccess fires once the backend subscription is created, while the
                // acknowledgement may still be running in the background.
                if (purchaseResult.isSuccess) {
                    onSuccess()
                }
                purchaseResult.exceptionOrNull()?.let {
                    AppLogger.logDebugWithThrowable(
                        CoroutineScope::class.java.simpleName,
                        ":: startPurchase : onFailure :",
                        it,
                    )
                    // A user cancel in the Play sheet is not reported as an error: only the
                    // loading indicator is hidden and onError is skipped. Every other failure
                    // reaches onError, including the active subscription message.
                    val isCancelled = it.let { error ->
                        error is BillingResponseException &&
                            error.billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED
                    }
                    if (isCancelled) {
                        showLoading(false)
                    } else {
                        onError(it)
                    }
                }
            } else {
                result.exceptionOrNull()?.let(onError)
            }
        }
    }

    /**
     * Prefers the remote title for the key and falls back to the bundled string when that title is
     * empty. Used as the failure message when Play returns purchases but none is both purchased
     * and unacknowledged.
     */
    private fun getActiveSubscriptionTitle(): String {
        return resources.getTitleM15("active_subscription")
            .takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.active_subscription)
    }

    /**
     * Takes only the first M15Authorization the auth flow emits. If that value is some other
     * authorization type, the result is a logged IllegalTypeException failure rather than a wait
     * for a later value.
     */
    private suspend fun getWelvaTorNativeUser(): Result<WelvaTorNativeUser> {
        val authState = authManager.observeAuthState()
            .onEach { AppLogger.logDebug(GooglePurchase::class.java.simpleName, ":: getWelvaTorNativeUser : onEach : $it") }
            .filter { it is M15Authorization }
            .first()

        val result = when (authState) {
            is WelvaTorNativeUser -> authState.toSuccessResult()
            else -> IllegalTypeException(WelvaTorNativeUser::class, authState).toFailureResult()
        }
        result.exceptionOrNull()?.let {
            AppLogger.logWarningWithThrowable(GooglePurchase::class.java.simpleName, ":: getWelvaTorNativeUser : ", it)
        }
        return result
    }

    /**
     * Sends the Play purchase token as purchaseId together with the product id. Success and
     * failure are logged, and the Result is returned unchanged.
     */
    private suspend fun createSubscription(storeProductId: String, billingToken: String): Result<Subscription> {
        AppLogger.logDebug(
            GooglePurchase::class.java.simpleName,
            ":: createSubscription : storeProductSubscriptionId = $storeProductId, " +
                "billingToken = $billingToken"
        )
        return subscriptionUseCase.invoke(
            CreateSubscriptionUseCase.Params(
                purchaseId = billingToken,
                storeProductId = storeProductId
            )
        ).onSuccess {
            AppLogger.logDebug(GooglePurchase::class.java.simpleName, ":: createSubscription : onSuccess subscription = $it")
        }.onFailure {
            AppLogger.logDebugWithThrowable(GooglePurchase::class.java.simpleName, ":: createSubscription : onFailure", it)
        }
    }

    /**
     * Makes one acknowledge attempt and returns whether another should follow. Success,
     * ITEM_ALREADY_OWNED, other non-retryable codes and non-response exceptions all return false
     * to stop. Retryable codes wait 500 ms times 2 to the attempt number before returning true, so
     * attempts 1, 2 and 3 wait 1000, 2000 and 4000 ms.
     */
    private suspend fun acknowledge(purchase: Purchase, retry: Int): Boolean {
        return billingWrapper.acknowledge(purchase)
            .exceptionOrNull()?.let {
                if (it is BillingResponseException) {
                    val billingResult = it.billingResult
                    when {
                        isItemAlreadyOwned(billingResult) -> {
                            AppLogger.logDebugWithThrowable(
                                GooglePurchase::class.java.simpleName,
                                "acknowledge purchase error ",
                                it
                            )
                            // return@let yields false from the let block, and that false becomes
                            // the function's result.
                            return@let false
                        }

                        isRetryableError(billingResult) -> {
                            // Calculate the new delay
                            val newDelay = 500L * 2.0.pow(retry).toLong()
                            delay(newDelay)

                            // just return true here which will trigger retry for this attempt
                            AppLogger.logWarningWithThrowable(
                                GooglePurchase::class.java.simpleName,
                                "Retrying($retry) to acknowledge for token ${purchase.purchaseToken}",
                                it
                            )
                            // This return leaves the whole function with true, skipping the
                            // logging below.
                            return true
                        }

                        else -> {
                            AppLogger.recordError(
                                GooglePurchase::class.java.simpleName,
                                "Failed to acknowledge for token ${purchase.purchaseToken}",
                                it
                            )
                            return@let false
                        }
                    }
                }
                // Reached only for exceptions that are not BillingResponseException, since every
                // branch above returns.
                AppLogger.recordError(
                    GooglePurchase::class.java.simpleName,
                    "Failed to acknowledge for token ${purchase.purchaseToken}",
                    it
                )
                return@let false
            } ?: run {
            // No exception means the acknowledge succeeded, and returning false stops the retry
            // loop.
            AppLogger.logInfo(GooglePurchase::class.java.simpleName, "Acknowledge success - token: ${purchase.purchaseToken}")
            return false
        }
    }

    /**
     * Runs as fire-and-forget on the shared scope. Attempts numbered 1 to 3 run in order, and
     * takeWhile ends the flow at the first false, so at most three calls reach Play. Callers
     * return before any attempt completes.
     */
    private fun acknowledge(purchase: Purchase) {
        scope.launch {
            AppLogger.logDebug(CoroutineScope::class.java.simpleName, ":: acknowledge : purchase = $purchase")
            (1..3).asFlow()
                .map {
                    AppLogger.logDebug(CoroutineScope::class.java.simpleName, ":: acknowledge : trial = $it")
                    acknowledge(purchase, it)
                }
                .takeWhile { it }
                .collect()
        }
    }

    /**
     * Three chained folds first take the first product details, then the first subscription offer
     * token, then launch the billing flow. The last fold picks from the returned purchases the one
     * that is purchased, unacknowledged and tagged with this user's account id. A failure at any
     * step passes through unchanged to the end.
     */
    private suspend fun getPurchase(
        storeProductId: String,
        user: WelvaTorNativeUser,
        activity: Activity
    ): Result<Purchase> {
        return billingWrapper.queryProductDetails(storeProductId)
            .fold(
                onSuccess = {
                    AppLogger.logDebug(
                        GooglePurchase::class.java.simpleName,
                        ":: getPurchase : queryProductDetails : productDetailsList = $it"
                    )
                    if (it.isEmpty()) {
                        // An empty list would make first() throw, so it becomes a failure result
                        // instead.
                        BillingWrapperException("Empty product details list").toFailureResult()
                    } else {
                        it.first().toSuccessResult()
                    }
                },
                onFailure = { it.toFailureResult() }
            ).fold(
                onSuccess = { productDetails ->
                    val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                    AppLogger.logDebug(
                        GooglePurchase::class.java.simpleName,
                        ":: getPurchase : productDetails = $productDetails, offer = $offerToken"
                    )
                    if (offerToken == null) {
                        BillingWrapperException("Offer token is null").toFailureResult()
                    } else {
                        billingWrapper.launchBillingFlow(user.accountId, productDetails, offerToken, activity)
                    }
                },
                onFailure = { it.toFailureResult() }
            ).fold(
                onSuccess = {
                    when (val purchase = findPurchaseForToken(it, user)) {
                        null -> BillingWrapperException("No purchased and not acknowledged purchase: $it").toFailureResult()
                        else -> purchase.toSuccessResult()
                    }
                },
                onFailure = { it.toFailureResult() }
            )
    }

    /**
     * An empty purchase list, or a PurchasesBillingException from the query, starts a new billing
     * flow. If a purchased, unacknowledged purchase already exists, it is reused without showing
     * the flow. If purchases exist but none is unacknowledged, the call fails with the active
     * subscription title. Any other query failure is returned as is.
     */
    private suspend fun startPurchase(activity: Activity, user: WelvaTorNativeUser, productId: String): Result<Subscription> {
        return billingWrapper.queryPurchases()
            .fold(
                onSuccess = {
                    AppLogger.logDebug(
                        GooglePurchase::class.java.simpleName,
                        ":: startPurchase : queryPurchases : $it"
                    )
                    if (it.isEmpty()) {
                        getPurchase(productId, user, activity)
                    } else {
                        // This search does not check the account id, unlike findPurchaseForToken.
                        when (val purchase = findUnacknowledgedPurchase(it)) {
                            null -> {
                                AppLogger.logDebug(
                                    GooglePurchase::class.java.simpleName,
                                    ":: startPurchase : user has active subscription"
                                )
                                BillingWrapperException(getActiveSubscriptionTitle()).toFailureResult()
                            }
                            else -> {
                                Result.success(purchase)
                            }
                        }
                    }
                },
                onFailure = {
                    if (it is PurchasesBillingException) {
                        getPurchase(productId, user, activity)
                    } else {
                        Result.failure(it)
                    }
                }
            )
            .fold(
                onSuccess = { purchase ->
                    AppLogger.logDebug(
                        GooglePurchase::class.java.simpleName,
                        ":: startPurchase : onSuccess : $purchase"
                    )
                    createSubscription(productId, purchase.purchaseToken)
                        .onSuccess { acknowledge(purchase) }
                },
                onFailure = { it.toFailureResult() }
            )
    }

    /**
     * Returns success(false) when Play has no matching purchased, unacknowledged purchase, or when
     * that purchase lacks a product id or token. A failed query is returned as a failure. Only the
     * first product id of the purchase is sent.
     */
    private suspend fun syncUnhandledPurchases(user: WelvaTorNativeUser): Result<Boolean> {
        val result = getUserNotAcknowledgedPurchase(user)
        result.exceptionOrNull()?.let { return Result.failure(it) }
        val purchase = result.getOrNull()
        AppLogger.logDebug(GooglePurchase::class.java.simpleName, ":: getPurchaseUpdates : purchase = $purchase ")
        val storeProductId = purchase?.products?.firstOrNull()
        val billingToken = purchase?.purchaseToken
        if (purchase == null || storeProductId == null || billingToken == null) {
            return false.toSuccessResult()
        }
        return userHasNotAcknowledgedPurchase(user, purchase, storeProductId, billingToken).toSuccessResult()
    }

    private suspend fun userHasNotAcknowledgedPurchase(
        user: WelvaTorNativeUser,
        purchase: Purchase,
        storeProductId: String,
        billingToken: String,
    ): Boolean {
        AppLogger.logDebug(
            GooglePurchase::class.java.simpleName,
            ":: userHasNotAcknowledgedPurchase : user = $user purchase = $purchase " +
                "storeProductId = $storeProductId billingToken = $billingToken"
        )

        // Without a valid token, the purchase is registered and then acknowledged, and the answer
        // is whether registration succeeded. With a valid token, it is only acknowledged, and the
        // answer is always false.
        return if (!user.hasValidToken()) {
            createSubscription(storeProductId, billingToken).onSuccess { acknowledge(purchase) }.isSuccess
        } else {
            acknowledge(purchase)
            false
        }
    }

    private suspend fun getUserNotAcknowledgedPurchase(user: WelvaTorNativeUser): Result<Purchase?> {
        return billingWrapper.queryPurchases().fold(
            onSuccess = { findPurchaseForToken(it, user).toSuccessResult() },
            onFailure = { it.toFailureResult() }
        )
    }

    /**
     * Picks the first purchase in list order that is PURCHASED and not acknowledged, for any
     * account. Pending purchases are skipped.
     */
    private fun findUnacknowledgedPurchase(list: List<Purchase>): Purchase? {
        return list.find {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged
        }
    }

    private fun findPurchaseForToken(list: List<Purchase>, user: WelvaTorNativeUser): Purchase? {
        return list.find {
            it.purchaseState == Purchase.PurchaseState.PURCHASED &&
                it.accountIdentifiers?.obfuscatedAccountId == user.accountId &&
                !it.isAcknowledged
        }
    }

    companion object {
        private fun isItemAlreadyOwned(billingResult: BillingResult): Boolean {
            return billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
        }

        /**
         * These three codes trigger a delayed retry in acknowledge. Every other code ends the
         * attempts, and ITEM_ALREADY_OWNED is checked before this.
         */
        private fun isRetryableError(billingResult: BillingResult): Boolean = when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.ERROR,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> true
            else -> false
        }
    }
}
