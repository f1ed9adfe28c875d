/*
 * Bridges an RxJava Single into a coroutine. awaitResult suspends until the Single emits, then
 * resumes with a DataResult. A value that is already a DataResult is passed through, any other
 * value is wrapped in Success, and an error becomes Error instead of being thrown.
 */
package com.dravetec.libraries.base.base.extensions

import com.dravetec.libraries.base.base.DataResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T : Any> Single<T>.awaitResult(): DataResult<T> {
    return suspendCancellableCoroutine<DataResult<T>> { cont ->
        val d = CompositeDisposable()
        d.add(subscribe({ value ->
            if (value is DataResult<*>) {
                cont.resume(value as DataResult<T>)
            } else {
                cont.resume(
                    DataResult.Success<T>(
                        data = value,
                    )
                )
            }
        }, {
            cont.resume(DataResult.Error<T>(it))
        }))
        // Cancelling the waiting coroutine disposes the subscription, so the Single is not left
        // running.
        cont.invokeOnCancellation {
            d.dispose()
        }
    }
}
