/*
 * Asks the repository to save the channel schedule for a time window and reports completion or the
 * thrown exception as a Result.
 */
package com.dravetec.libraries.epg.domain.usecase

import com.dravetec.libraries.epg.data.repository.EpgRepository
import com.dravetec.libraries.epg.di.EpgKoinComponent
import org.koin.core.component.inject

internal class RequestChannelsDataUseCase : EpgKoinComponent {
    private val repository: EpgRepository by inject()

    suspend fun requestChannelsData(params: Params): Result<Unit> {
        return runCatching {
            // Both bounds are passed on as raw strings; no parsing or order check happens here.
            repository.saveChannelSchedule(params.startTime, params.endDate)
        }
    }

    data class Params(
        val startTime: String,
        val endDate: String,
    )
}
