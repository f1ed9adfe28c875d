package com.dravetec.microapp.iap.google.wrapper.command

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CancellableContinuation

/**
 * Command that will end the [BillingClient] connection and resume the associated [continuation] once
 * connection is closed.
 *
 * @param continuation - [CancellableContinuation] to resume once the connection is closed.
 */
data class EndConnectionCommand(
    override val continuation: CancellableContinuation<Result<Unit>>,
) : Command<Unit>() {

    override suspend fun run(billingClient: BillingClient) {
        // Success is reported once endConnection returns; if it throws, run exits before resuming
        // and the continuation stays pending.
        billingClient.endConnection()
        resumeSuccess(Unit)
    }
}
