package com.dravetec.microapp.env_switcher.lib

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * FunctionObserver acts as an observer for live data triggered by a function
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    /**
     * Returns the wrapped lambda, so equality below is decided by the function, not by this
     * wrapper.
     */
    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    /**
     * Invokes the function on changed
     * @param value the new value
     */
    override fun onChanged(value: Any?) {
        this.function(value)
    }

    /**
     * Two wrappers around the same function are equal, so removeObserver with a fresh wrapper
     * still matches the registered one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the delegate to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
