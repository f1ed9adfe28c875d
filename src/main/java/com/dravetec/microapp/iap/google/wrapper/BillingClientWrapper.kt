/*
 * Exposes the Google Play BillingClient as suspend functions that return Result. Each public call
 * suspends its caller, wraps the continuation and arguments in a Command, and emits it to
 * commandFlow. One collector, started in init, runs queued commands one at a time against a single
 * BillingClient. Before each command it creates a client if needed, connects it, and then either
 * runs the command or hands it the failure. Purchase updates from the client's listener go to
 * purchasesUpdatedFlow, which launchBillingFlow passes to its command as a read-only SharedFlow.
 */
package com.dravetec.microapp.iap.google.wrapper

import android.app.Activity
import android.content.Context
import com.dravetec.core.di.CoreDi
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.utils.AppLogger
import com.dravetec.microapp.iap.di.IapKoinComponent
import com.dravetec.microapp.iap.google.wrapper.command.AcknowledgeCommand
import com.dravetec.microapp.iap.google.wrapper.command.Command
import com.dravetec.microapp.iap.google.wrapper.command.EndConnectionCommand
import com.dravetec.microapp.iap.google.wrapper.command.LaunchBillingFlowCommand
import com.dravetec.microapp.iap.google.wrapper.command.QueryProductDetailsCommand
import com.dravetec.microapp.iap.google.wrapper.command.QueryPurchasesCommand
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.scan
import org.koin.core.component.inject

/**
 * A sequential abstraction of the BillingClient type. Commands are queued and run one after another
 * against a single, lazily (re)connected BillingClient.
 */
class BillingClientWrapper : IapKoinComponent {

    private val context: Context by inject()
    private val coroutineScope: CoroutineScope by inject(qualifier = CoreDi.CoreQualifiers.coroutineScopeQualifier())

    /**
     * There is no buffer, so emit suspends until the collector takes the command; emitCommand
     * therefore emits from a separate coroutine. A command emitted while nothing collects is
     * dropped, so the collector subscribes in the constructor (undispatched), before any command.
     */
    private val commandFlow = MutableSharedFlow<Command<*>>()
    /**
     * With no replay and a 10-slot extra buffer, emit rarely suspends. Events emitted while no one
     * is subscribed are lost.
     */
    private val purchasesUpdatedFlow = MutableSharedFlow<OnPurchasesUpdatedEvent>(extraBufferCapacity = 10)

    /**
     * The billing library may pass a null purchase list; it becomes an empty list so every event
     * carries a non-null list.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        emitPurchasesUpdatedEvent(OnPurchasesUpdatedEvent(billingResult, purchases ?: emptyList()))
    }

    init {
        // UNDISPATCHED runs the block up to its first suspension before launch returns. The
        // collector is therefore already subscribed when the constructor finishes.
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            // scan carries one BillingClient from command to command, and its lambda suspends, so
            // commands run strictly one after another. Only commands whose isCompleted() returns
            // false reach handleCommand.
            commandFlow
                .filter { !it.isCompleted() }
                .scan(null as BillingClient?) { billingClient, command ->
                    handleCommand(billingClient, command)
                }
                .collect()
        }
    }

    /**
     * Every public suspend function follows this pattern: the caller stays suspended until the
     * queued command resumes the continuation. Failures are logged at debug level, and the Result
     * is returned unchanged.
     */
    suspend fun acknowledge(purchase: Purchase): Result<Unit> =
        suspendCancellableCoroutine<Result<Unit>> { continuation ->
            emitCommand(AcknowledgeCommand(continuation, purchase))
        }.also { result ->
            result.exceptionOrNull()?.let {
                AppLogger.logDebugWithThrowable(BillingClientWrapper::class.java.simpleName, " :: acknowledge (purchase = $purchase)", it)
            }
        }

    /**
     * Called by handleCommand only when there is no client yet or the previous one is CLOSED. Each
     * new client gets the same purchasesUpdatedListener, so updates keep reaching
     * purchasesUpdatedFlow after a reconnect.
     */
    private fun createBillingClient(): BillingClient = BillingClient
        .newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    // utils
    private fun emitCommand(command: Command<*>) {
        // Emitting from a new coroutine lets the suspendCancellableCoroutine block return at once.
        // The emit itself waits there until the collector accepts the command.
        coroutineScope.launch {
            commandFlow.emit(command)
        }
    }

    /**
     * Launching keeps the listener callback from suspending. Also internal, so other code in the
     * module can inject events into the same flow.
     */
    internal fun emitPurchasesUpdatedEvent(purchaseEvent: OnPurchasesUpdatedEvent) {
        coroutineScope.launch {
            purchasesUpdatedFlow.emit(purchaseEvent)
        }
    }

    suspend fun endConnection(): Result<Unit> =
        suspendCancellableCoroutine<Result<Unit>> { continuation ->
            emitCommand(EndConnectionCommand(continuation))
        }.also { result ->
            result.exceptionOrNull()?.let {
                AppLogger.logDebugWithThrowable(BillingClientWrapper::class.java.simpleName, " :: endConnection ()", it)
            }
        }

    suspend fun launchBillingFlow(
        userId: String,
        productDetails: ProductDetails,
        offerToken: String,
        activity: Activity
    ): Result<List<Purchase>> =
        suspendCancellableCoroutine<Result<List<Purchase>>> { continuation ->
            AppLogger.logDebug(BillingClientWrapper::class.java.simpleName, ":: suspendCancellableCoroutine : productDetails = $productDetails, offerToken = $offerToken  ")
            // The command receives purchasesUpdatedFlow so it can react to the listener's events
            // for this purchase, not just to the launch call's own result.
            emitCommand(
                LaunchBillingFlowCommand(
                    continuation,
                    userId,
                    productDetails,
                    offerToken,
                    activity,
                    purchasesUpdatedFlow.asSharedFlow()
                )
            )
        }.also { result ->
            result.exceptionOrNull()?.let {
                AppLogger.logDebugWithThrowable(
                    BillingClientWrapper::class.java.simpleName,
                    " :: launchBillingFlow (userId = $userId, productDetails = $productDetails, offerToken = $offerToken)",
                    it
                )
            }
        }

    suspend fun queryProductDetails(
        productId: String
    ): Result<List<ProductDetails>> =
        suspendCancellableCoroutine<Result<List<ProductDetails>>> { continuation ->
            AppLogger.logDebug(BillingClientWrapper::class.java.simpleName, ":: queryProductDetails : productId = $productId ")
            emitCommand(QueryProductDetailsCommand(continuation, productId))
        }.also { result ->
            result.exceptionOrNull()?.let {
                AppLogger.logDebugWithThrowable(BillingClientWrapper::class.java.simpleName, " :: queryProductDetails (productId = $productId) ", it)
            }
        }

    suspend fun queryPurchases(): Result<List<Purchase>> =
        suspendCancellableCoroutine<Result<List<Purchase>>> { continuation ->
            emitCommand(QueryPurchasesCommand(continuation))
        }.also { result ->
            result.exceptionOrNull()?.let {
                AppLogger.logDebugWithThrowable(BillingClientWrapper::class.java.simpleName, " :: queryPurchases () ", it)
            }
        }

    /**
     * Runs only after handleCommand has a Result holding a client. The state is read again here,
     * and any state other than CONNECTED fails the command with
     * InvalidBillingConnectionStateException carrying that state.
     */
    private suspend fun processCommandResult(
        billingClient: BillingClient,
        command: Command<*>
    ) {
        val billingConnectionState = billingClient.connectionState
        if (billingConnectionState == BillingClient.ConnectionState.CONNECTED) {
            command.run(billingClient)
        } else {
            command.resumeFailure(InvalidBillingConnectionStateException(billingConnectionState))
        }
    }

    /**
     * Bridges the callback-based startConnection into a suspend call. Response code OK returns the
     * same client as success. Any other code becomes a failure wrapping the whole BillingResult in
     * LaunchFlowBillingException.
     */
    private suspend fun tryConnect(
        billingClient: BillingClient
    ): Result<BillingClient> {
        val billingResult = suspendCancellableCoroutine<BillingResult> { continuation ->
            billingClient.startConnection(ContinuationBillingListener(continuation = continuation))
        }
        return if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            billingClient.toSuccessResult()
        } else {
            LaunchFlowBillingException(billingResult).toFailureResult()
        }
    }

    /**
     * Its return value is the scan accumulator, so the client it returns is the one the next
     * command starts from. Example: first command, null creates a client, DISCONNECTED triggers
     * tryConnect, OK runs the command and returns the connected client. A later command that finds
     * the client CLOSED gets a fresh one.
     */
    private suspend fun handleCommand(
        billingClient: BillingClient?,
        command: Command<*>
    ): BillingClient {
        val client = if (billingClient == null || billingClient.connectionState == BillingClient.ConnectionState.CLOSED) {
            createBillingClient()
        } else {
            billingClient
        }

        // Only DISCONNECTED triggers a connection attempt. Any other state except CONNECTED, such
        // as a client still connecting, fails this command at once without waiting.
        val connectResult: Result<BillingClient> = when (val connectionState = client.connectionState) {
            BillingClient.ConnectionState.DISCONNECTED -> tryConnect(
                billingClient = client
            )
            BillingClient.ConnectionState.CONNECTED -> client.toSuccessResult()
            else -> InvalidBillingConnectionStateException(connectionState).toFailureResult()
        }

        // A Result is either success or failure, so exactly one of this block and the next runs
        // for each command.
        connectResult.getOrNull()?.let {
            processCommandResult(
                billingClient = it,
                command = command
            )
        }
        connectResult
            .exceptionOrNull()
            ?.let { command.resumeFailure(it) }

        // When connecting fails, the unconnected client is still carried forward. If it is still
        // DISCONNECTED, the next command tries to connect it again instead of creating another
        // client.
        return connectResult.getOrNull() ?: client
    }
}
