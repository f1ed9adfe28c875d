/*
 * Base for commands that report back through a CancellableContinuation: handlers registered here
 * run when it is cancelled, and results go through resumeIfActive.
 */
package com.dravetec.libraries.base.base.command

import com.dravetec.core.command.Command
import com.dravetec.core.extensions.resumeIfActive
import kotlinx.coroutines.CancellableContinuation

abstract class CommandBase<P, R, in T> : Command<P, R> {

    abstract val continuation: CancellableContinuation<T>

    fun registerCancelHandler(onCancel: () -> Unit): Unit =
        continuation.invokeOnCancellation { onCancel() }

    fun resumeContinuation(value: T) =
        continuation.resumeIfActive(value)
}
