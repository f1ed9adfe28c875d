/*
 * A CoroutineScope that is also Closeable: close cancels the Job in its context, which ends the
 * coroutines launched in it.
 */
package com.dravetec.base.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

class CoroutineScopeHolder(override val coroutineContext: CoroutineContext) : Closeable, CoroutineScope {

    override fun close() = coroutineContext.cancel()
}
