/*
 * Runs one background EPG fetch under WorkManager and maps its outcome to a work Result. It stops
 * early when EPG is disabled in AppConfig or the work is stopped, builds a date range from the
 * input data, and calls RequestChannelsDataUseCase: a failed fetch is retried, but a thrown
 * exception is not.
 */
package com.dravetec.libraries.epg.data.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.DateUtils
import com.dravetec.libraries.epg.di.EpgKoinComponent
import com.dravetec.libraries.epg.domain.usecase.RequestChannelsDataUseCase
import org.koin.core.component.get
import org.koin.core.component.inject

internal class RequestEpgDataWork(
    context: Context,
    private val workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams), EpgKoinComponent {

    /**
     * Koin resolves this lazily on first use, which happens inside the try below.
     */
    private val fetchUseCase by inject<RequestChannelsDataUseCase>()

    override suspend fun doWork(): Result {
        val tag = RequestEpgDataWork::class.java.simpleName
        AppLogger.logDebug(tag, ":: epg job started")
        val appConfig = get<AppConfig>()
        if (!appConfig.isEpgEnabled() || isStopped) return Result.failure()
        // Give up once the job has been attempted more than five times
        if (runAttemptCount > 5) return Result.failure()

        return try {
            // Missing start or end dates are those of the run's day: today and tomorrow, UTC.
            val params = RequestChannelsDataUseCase.Params(
                startTime = workerParams.inputData.getString("start_date") ?: DateUtils.getTodayDate(),
                endDate = workerParams.inputData.getString("end_date") ?: DateUtils.getTomorrowDate()
            )
            val result = fetchUseCase.requestChannelsData(params)
            // runAttemptCount starts at 0, so runs 0 through 5 may fetch and ask for a retry, and
            // the seventh run fails before fetching.
            return if (result.isSuccess) {
                AppLogger.logDebug(tag, ":: epg job finished successfully")
                Result.success()
            } else {
                AppLogger.logDebug(tag, ":: epg job retry: attempt #$runAttemptCount")
                Result.retry()
            }
        } catch (@Suppress("TooGenericExceptionCaught") ex: Exception) {
            AppLogger.logDebug(tag, ":: epg job failed due to: $ex")
            Result.failure()
        }
    }
}
