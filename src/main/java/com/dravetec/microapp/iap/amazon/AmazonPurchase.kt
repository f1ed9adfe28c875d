/*
 * Runs Amazon in-app subscription purchases and reconciles receipts with the backend subscription
 * service. launchPurchase starts purchase on the injected scope, and purchase goes from the
 * service response through handleSubscriptionPurchase into createSubscription. validateSession
 * takes another path: it pages purchase updates through loadAllUnhandledIapReceiptUpdates, lets
 * syncPurchaseUpdates choose and persist one pending receipt, then hands that receipt to
 * createSubscription. Both paths share the single-slot receipt storage, which createSubscription
 * clears only after the use case succeeds and fulfillment has been reported.
 */
package com.dravetec.microapp.iap.amazon

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.UserData
import com.dravetec.core.di.CoreDi
import com.dravetec.core.exceptions.IllegalTypeException
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.hasValidToken
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.base.data.source.local.storage.LocalStorage
import com.dravetec.libraries.subscriptions.data.repository.model.Subscription
import com.dravetec.libraries.subscriptions.domain.usecases.CreateSubscriptionUseCase
import com.dravetec.microapp.iap.BillingClientView
import com.dravetec.microapp.iap.di.IapKoinComponent
import com.dravetec.microapp.iap.domain.model.IapReceipt
import com.newrelic.agent.android.instrumentation.Instrumented
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.json.JSONException
import org.koin.core.component.inject

@Instrumented
class AmazonPurchase : BillingClientView, IapKoinComponent {

    private val useCase: CreateSubscriptionUseCase by inject()
    private val resources: AmcnResources by inject()
    /**
     * Single slot for a pending receipt: syncPurchaseUpdates overwrites it on every run, including
     * with null, and createSubscription clears it after a successful subscription.
     */
    private val storage: LocalStorage<IapReceipt?> by inject()
    /**
     * Qualified scope on which launchPurchase runs its coroutine, so the purchase outlives neither
     * more nor less than this scope, independent of the passed activity.
     */
    private val scope: CoroutineScope by inject(CoreDi.coroutineScopeQualifier())
    private val service: PurchasingServiceWrapper by inject()

    /**
     * The service listener is registered only when isReady is true; a false value is just logged
     * and changes nothing.
     */
    override fun setBillingReady(isReady: Boolean) {
        val classTag = AmazonPurchase::class.java.simpleName
        AppLogger.logDebug(classTag, ":: bind : checkSubscribe = $isReady")
        if(isReady) {
            service.registerListener()
        }
    }

    /**
     * Lifecycle callbacks do no work here; the ones that call super fall back to the interface
     * defaults.
     */
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {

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
     * The outcome is reported only through the callbacks; onSuccess gets no subscription data and
     * onError gets the Throwable from the failed Result.
     */
    override fun launchPurchase(
        activity: Activity,
        storeProductId: String,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
        showLoading: (Boolean) -> Unit
    ) {
        showLoading(true)
        scope.launch {
            purchase(storeProductId)
                .onSuccess { onSuccess() }
                .onFailure { onError(it) }
        }
    }

    /**
     * Returns true only when a receipt was found and a subscription created from it. Every
     * failure, including a session that is not a WelvaTorNativeUser, ends as a successful false,
     * so callers never receive a failed Result.
     */
    override suspend fun validateSession(session: M15Session): Result<Boolean> {
        val result: Result<Boolean> = run {
            // STEP 0 : Check if we have session
            val user = session as? WelvaTorNativeUser
                ?: return@run IllegalTypeException(WelvaTorNativeUser::class, session).toFailureResult()

            val classTag = AmazonPurchase::class.java.simpleName
            AppLogger.logDebug(classTag, ":: syncUnhandledPurchases : user: $user")

            // STEP 1 : Nothing to sync for a user with a valid token
            if (user.hasValidToken()) {
                return@run false.toSuccessResult()
            }

            // STEP 2 : Sync Purchase updates
            val lastPurchase = syncPurchaseUpdates()
            if (lastPurchase == null) {
                return@run false.toSuccessResult()
            }
            // The created Subscription is dropped; only success matters, mapped to true, while a
            // use-case failure falls through to the false conversion below.
            createSubscription(lastPurchase).map { true }
        }
        // Any failure is reported as "nothing synced"
        return if (result.exceptionOrNull() == null) result else false.toSuccessResult()
    }

    /**
     * Picks the newest non-cancelled receipt from all pages. Example: receipts A cancelled, B
     * bought at 100, C bought at 200 give C. With no such receipt, a stored receipt is kept only
     * when its receiptId no longer appears among the fetched receipts; otherwise the result is
     * null.
     */
    private suspend fun syncPurchaseUpdates(): IapReceipt? {
        //STEP 0: Define classTag for logging
        val classTag = AmazonPurchase::class.java.simpleName
        AppLogger.logDebug(classTag, ":: syncPurchaseUpdates")

        // STEP 1 : fetch receipts from server
        val receipts = loadAllUnhandledIapReceiptUpdates().toList()

        // STEP 2 : filter an unhandled receipts
        val unhandledReceipt = receipts.filter { it.cancelDate == null }.maxByOrNull { it.purchaseDate.time }

        //STEP 3: determine a state of iap receipt for persist storage
        val state = when {
            unhandledReceipt != null -> {
                AppLogger.logDebug(classTag, " syncPurchaseUpdates :: update in storage")
                unhandledReceipt
            }
            else -> {
                val savedUnhandledIapReceipt = storage.asFlow().first()
                AppLogger.logDebug(classTag, ":: syncPurchaseUpdates : savedUnhandledIapReceipt : $savedUnhandledIapReceipt")
                if (savedUnhandledIapReceipt != null) {
                    val purchaseId = savedUnhandledIapReceipt.receiptId
                    val stillHasPurchase = receipts.any { it.receiptId == purchaseId }
                    AppLogger.logDebug(classTag, ":: syncPurchaseUpdates : purchase cancelled : $receipts")
                    if (stillHasPurchase) null else savedUnhandledIapReceipt
                } else {
                    null
                }
            }
        }

        // STEP 4: Save new state of iap receipt to local storage
        storage.save(state)

        // STEP 5: Log data
        AppLogger.logDebug(classTag, ":: syncPurchaseUpdates :: newState : $unhandledReceipt ")

        return state
    }

    /**
     * Maps receiptId, storeProductId and vendorUserId into the use-case params. Fulfillment is
     * reported as FULFILLED and storage cleared only on success; on failure neither happens and
     * the error is recorded and returned.
     */
    private suspend fun createSubscription(receipt: IapReceipt): Result<Subscription> {
        //STEP 0: Define classTag for logging
        val classTag = AmazonPurchase::class.java.simpleName
        AppLogger.logDebug(classTag, ":: createSubscription : receipt =  $receipt")

        val params = receipt.run {
            CreateSubscriptionUseCase.Params(
                purchaseId = receiptId,
                storeProductId = storeProductId,
                storeUserId = vendorUserId
            )
        }

        return useCase.invoke(params).onSuccess {
            AppLogger.logDebug(classTag, ":: createSubscription : success")
            service.notifyFulfillment(receipt.receiptId, FulfillmentResult.FULFILLED)
            storage.save(null)
        }.onFailure {
            AppLogger.recordError(classTag, ":: createSubscription : failure", it)
        }
    }

    /**
     * Pages through purchase updates, passing false on every request, and emits each receipt that
     * IapReceipt.create accepts.
     */
    private fun loadAllUnhandledIapReceiptUpdates(): Flow<IapReceipt> = flow {
        val classTag = FlowCollector::class.java.simpleName
        AppLogger.logDebug(classTag, " loadAllUnhandledIapReceiptUpdates :: start ")

        while (true) {
            val response = service.getPurchaseUpdates(false)
            val userId = response?.userData?.userId

            // A successful page with a null userId emits nothing, yet paging still continues if
            // hasMore is true.
            if (response != null && response.requestStatus == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL && userId != null) {
                AppLogger.logDebug(classTag, " loadAllUnhandledIapReceiptUpdates :: response = ${response.toJSON()}")

                val receipts = response.receipts
                receipts.forEach { receipt ->
                    IapReceipt.create(
                        vendorUserId = userId,
                        receipt = receipt
                    ).onSuccess {
                        emit(it)
                    }.onFailure {
                        // A receipt that cannot be turned into an IapReceipt is logged and
                        // skipped; the rest of the page is still emitted.
                        AppLogger.logWarningWithThrowable(classTag, ":: loadAllUnhandledIapReceiptUpdates : Invalid iap receipt ", it)
                    }
                }
            } else {
                AppLogger.logWarning(classTag, ":: loadAllUnhandledIapReceiptUpdates : error response: ${response?.toJSON()}")
            }

            // Paging stops on a null response, any non-successful status or the last page, so an
            // error page ends the flow with whatever was emitted so far.
            if (
                response == null ||
                response.requestStatus != PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL ||
                !response.hasMore()
            ) {
                break
            }
        }
        AppLogger.logDebug(classTag, " loadAllUnhandledIapReceiptUpdates :: end ")
    }

    /**
     * Turns the purchase response status into a Result: only SUCCESSFUL goes on to subscription
     * creation. A null response or status, ALREADY_PURCHASED and INVALID_SKU give fixed messages,
     * and FAILED and NOT_SUPPORTED give a localized title from resources.
     */
    private suspend fun purchase(sku: String): Result<Subscription> {
        //STEP 0: Define classTag for logging
        val classTag = AmazonPurchase::class.java.simpleName
        AppLogger.logDebug(classTag, ":: purchase : sku = $sku")

        //STEP 1: Create IAP purchase request
        val response = service.purchase(sku = sku)

        //STEP 2: Analyze payment response
        return when (response?.requestStatus) {
            PurchaseResponse.RequestStatus.SUCCESSFUL -> {
                val receipt = response.receipt
                AppLogger.logDebug(classTag, "onPurchaseResponse: receipt json:" + receipt?.toJSON())
                AppLogger.logDebug(classTag, "onPurchaseResponse: to string " + response.toString())
                // The JSON dump is for logging only; catching JSONException keeps a formatting
                // error from stopping the purchase.
                try {
                    val jsonObject = response.toJSON()
                    val message = "onPurchaseResponse: to json " + jsonObject?.toString(4)
                    AppLogger.logDebug(classTag, message)

                } catch (e: JSONException) {
                    AppLogger.logError(classTag, "JSON parsing error: $e")
                }
                val userData: UserData = response.userData
                handleSubscriptionPurchase(sku, receipt, userData)
            }
            null -> {
                Exception("onPurchaseResponse: null status").toFailureResult()
            }
            PurchaseResponse.RequestStatus.ALREADY_PURCHASED -> {
                Exception("onPurchaseResponse: already purchased, you should verify the subscription purchase on your side and make sure the purchase was granted to customer").toFailureResult()
            }
            PurchaseResponse.RequestStatus.INVALID_SKU -> {
                Exception("onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled buy button already.").toFailureResult()
            }
            PurchaseResponse.RequestStatus.FAILED,
            PurchaseResponse.RequestStatus.NOT_SUPPORTED -> {
                // The message comes from the resources lookup by key, unlike the fixed texts of
                // the other failure branches.
                Exception(resources.getTitleM15("amazon_purchase_failed")).toFailureResult()

            }
        }
    }

    /**
     * A cancelled receipt fails at once with its receipt id, cancel date and user id in the
     * message; otherwise the receipt, SKU and user id are built into an IapReceipt.
     */
    private suspend fun handleSubscriptionPurchase(
        sku: String,
        receipt: Receipt,
        userData: UserData,
    ): Result<Subscription> {
        if (receipt.isCanceled) {
            val receiptId = receipt.receiptId
            val cancelDate  =receipt.cancelDate
            val userId = userData.userId
            return Exception(
                "cancelSubscription: receiptId ($receiptId), cancelDate:($cancelDate), userId($userId)"
            ).toFailureResult()
        }
        val classTag = AmazonPurchase::class.java.simpleName
        AppLogger.logDebug(classTag, "handleSubscriptionPurchase :: receipt: ${receipt.toJSON()} : user : ${userData.toJSON()}")

        val userId = userData.userId
        val purchaseModel = IapReceipt.create(
            sku = sku,
            vendorUserId = userId,
            receipt = receipt
        )

        return when {
            // getOrThrow cannot throw here because isSuccess was checked first, and in the else
            // branch exceptionOrNull is non-null because the Result is a failure.
            purchaseModel.isSuccess -> createSubscription(purchaseModel.getOrThrow())
            else -> Result.failure(purchaseModel.exceptionOrNull()!!)
        }
    }
}
