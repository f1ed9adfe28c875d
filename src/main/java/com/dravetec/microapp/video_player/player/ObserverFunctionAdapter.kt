/*
 * Wraps a one-argument function as a LiveData Observer that calls it with each value; equality and
 * hash follow the wrapped function, so adapters around one function compare equal.
 */
package com.dravetec.microapp.video_player.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps Kotlin lambdas as `Observer` implementations for `LiveData` observation APIs.
 */
internal  class ObserverFunctionAdapter(private val function: Function1<Any?, Any?>) : Observer<Any?>, FunctionAdapter {
    public override fun getFunctionDelegate(): Function<*> = function

    public override operator fun equals(other: Any?): Boolean {
        // Matches any observer that is also a FunctionAdapter with an equal delegate.
        return (other is Observer<*> && other is FunctionAdapter) && functionDelegate == other.functionDelegate
    }

    public override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
