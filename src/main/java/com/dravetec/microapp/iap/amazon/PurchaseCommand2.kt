package com.dravetec.microapp.iap.amazon

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow

/**
 * A command queued by [PurchasingServiceWrapper] that hands its outcome to the [result] continuation.
 *
 * @param T The type of response that will be returned as the operation's result.
 */
internal sealed class PurchaseCommand2<T> {
    /**
     * The continuation that will receive the operation's result.
     */
    abstract val result: CancellableContinuation<T>

    /**
     * Executes the command's logic.
     *
     * Implementations of this method should perform the necessary operations to fulfill the command's purpose.
     *
     * @param eventFlow The flow of events from which to listen for relevant updates.
     */
    abstract suspend fun execute(eventFlow: Flow<AmazonEvent<*>>)
}
