/*
 * Computes a value once from the argument of the first get call, caches it with double-checked
 * locking, then drops the creator.
 */
package com.dravetec.core.utils

open class LazyValue<T, in A>(creator: (a: A) -> T) {

    @Volatile
    private var value: T? = null

    private var creator: ((a: A) -> T)? = creator

    fun get(a: A): T {
        value?.let { return it }
        synchronized(this) {
            value?.let { return it }

            return creator!!.invoke(a).apply {
                value = this
                creator = null
            }
        }
    }
}
