package com.dravetec.libraries.epg.domain.usecase

import com.dravetec.libraries.epg.data.repository.EpgRepository
import com.dravetec.libraries.epg.di.EpgKoinComponent
import org.koin.core.component.inject

class ClearChannelsDataUseCase : EpgKoinComponent {

    private val repository by inject<EpgRepository>()

    /**
     * Any Throwable from clearSchedules is returned as a failed Result, never thrown.
     */
    suspend operator fun invoke(): Result<Unit> {
        return try {
            repository.clearSchedules()
            Result.success(Unit)
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }
}
