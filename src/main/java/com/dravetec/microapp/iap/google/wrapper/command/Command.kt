package com.dravetec.microapp.iap.google.wrapper.command

import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Abstract representation of a Billing Client Command. Each [Command] requires a [CancellableContinuation]
 * that receives its result.
 *
 * @param T - Specifies the expected result type.
 */
sealed class Command<T>{

    /**
     * Each command resumes this at most once; both resume helpers ignore calls once it is
     * completed, including after cancellation.
     */
    abstract val continuation: CancellableContinuation<Result<T>>

    fun isCompleted(): Boolean{
        return continuation.isCompleted
    }

    /**
     * Resumes the associated [continuation], if not already completed, with the provided [value].
     *
     * @param value - Value in which the associated [continuation] will be completed with.
     */
    fun resumeSuccess(value: T){
        // Skipping an already completed continuation avoids the IllegalStateException from a
        // second resume and makes late callbacks harmless.
        if (!continuation.isCompleted){
            continuation.resume(value.toSuccessResult())
        }
    }

    /**
     * Resumes the associated [continuation], if not already completed, with a failure result containing the
     * provided [throwable].
     *
     * @param throwable - Cause of the failure result.
     *
     */
    fun resumeFailure(throwable: Throwable){
        // Failures are delivered as a failed Result value rather than thrown, so the awaiting
        // caller must inspect the Result.
        if (!continuation.isCompleted){
            continuation.resume(throwable.toFailureResult())
        }
    }

    /**
     * Implementation that will run this command against the provided [billingClient].
     *
     * @param billingClient - [BillingClient] in which this command is running against.
     */
    abstract suspend fun run(billingClient: BillingClient)
}
