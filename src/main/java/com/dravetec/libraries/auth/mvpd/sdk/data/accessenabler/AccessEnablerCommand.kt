package com.dravetec.libraries.auth.mvpd.sdk.data.accessenabler

import com.adobe.adobepass.accessenabler.api.AccessEnabler
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow

/**
 * One call to the Adobe Pass SDK: run asks the SDK and waits on the events for its answer, then
 * completes the caller's continuation once.
 */
internal abstract class AccessEnablerCommand<T>(
    private val continuation: Continuation<Result<T>>,
) {
    abstract suspend fun run(sdk: AccessEnabler, events: Flow<AccessEnablerEvent>)

    fun onSuccess(value: T) = continuation.resume(Result.success(value))

    fun onFailure(error: Throwable) = continuation.resume(Result.failure(error))
}
