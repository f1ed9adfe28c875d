/*
 * Runs each command as an async job that the command's own cancellation cancels.
 */
package com.dravetec.libraries.base.base.command

import java.util.concurrent.CancellationException
import kotlinx.coroutines.async

abstract class CancellableCommandProcessor<A : Any, C : CommandBase<*, *, *>>(initialValue: A) : CommandProcessor<A, C>(initialValue) {

    override suspend fun executeCommand(cmd: C, acc: A): A {
        val deferred = scope.async { executor.execute(cmd, acc) }

        cmd.registerCancelHandler { deferred.cancel() }

        return try {
            deferred.await()
        } catch (e: CancellationException) {
            // A cancelled command yields the prior accumulator, so the scan continues with
            // unchanged state.
            acc
        }
    }
}
