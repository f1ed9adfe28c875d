package com.dravetec.microapp.video_player.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a `(Any?) -> Unit` function to LiveData's `Observer` interface.
 *
 * Two wrappers are equal when they wrap the same function.
 */
internal class ObserverFunctionWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(it: Any?) {
        function(it)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches any Observer that is also a FunctionAdapter over the same function, so a fresh
     * wrapper equals an existing one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    /**
     * Hashes the delegate so that equal wrappers also share a hash code.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
