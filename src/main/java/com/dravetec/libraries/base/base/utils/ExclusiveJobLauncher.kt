package com.dravetec.libraries.base.base.utils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Launches a job in given scope. If there is another job running at that moment, the existing job is cancelled
 * before the new one is executed.
 */
class ExclusiveJobLauncher(private val scope: CoroutineScope) {

    private val mutex = Mutex()

    private var currentJob: Job? = null

    fun launch(
        command: suspend () -> Unit
    ) {
        scope.launch {
            // The lock makes the check, cancel and replace one step, so concurrent calls cannot
            // both cancel the same job.
            mutex.withLock {
                // Cancellation is not awaited; the old command may still be unwinding when the new
                // one starts.
                currentJob.takeIf { it?.isActive == true }?.cancel(CancellationException("Start new command"))
                currentJob = launch { command() }
            }

        }
    }
}
