/*
 * Debounces actions: each call cancels the pending job and reschedules. With the 300 ms default,
 * calls at 0 and 200 ms run the action only once, at 500 ms.
 */
package com.dravetec.base.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface DebounceActionComponent {

    var debounceJob: Job
    fun applyDebounceAction(
        timeOut: Long = 300L,
        scope: CoroutineScope,
        action: () -> Unit
    ) {
        // Implementers must give debounceJob a starting Job, because it is cancelled before it is
        // first replaced.
        debounceJob.cancel()
        debounceJob = scope.launch {
            delay(timeOut)
            action()
        }
    }
}
