package com.dravetec.core.utils

import androidx.lifecycle.Observer

/**
 * An [Observer] for [ConsumableValue], simplifying the pattern of checking if the [ConsumableValue]'s content has
 * already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [ConsumableValue]'s contents has not been handled.
 */
class EventObserver<T>(
    private val onEventUnhandledContent: (T) -> Unit,
) : Observer<ConsumableValue<out T>> {
    /**
     * Nothing is delivered when consume() returns null.
     */
    override fun onChanged(event: ConsumableValue<out T>) {
        event.consume()?.let {
            onEventUnhandledContent(it)
        }
    }
}
