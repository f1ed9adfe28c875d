/*
 * Finds the program that follows the current one on a channel by querying the repository from the
 * current program's end time.
 */
package com.dravetec.libraries.epg.domain.usecase

import com.dravetec.libraries.epg.data.entities.Program
import com.dravetec.libraries.epg.data.repository.EpgRepository
import com.dravetec.libraries.epg.di.EpgKoinComponent
import org.koin.core.component.inject

class GetNextProgramDataUseCase : EpgKoinComponent {

    data class Params(
        val channelShortName: String,
        val currentProgramEndDateTime: Long,
    )

    private val repository by inject<EpgRepository>()

    /**
     * The channel id is the short name's Int hashCode widened to Long, so a negative hash gives a
     * negative id. A null Program counts as success, and any Throwable becomes a failure.
     */
    suspend operator fun invoke(params: Params): Result<Program?> {
        return try {
            Result.success(
                repository.getProgramsInRange(
                    from = params.currentProgramEndDateTime,
                    channelId = params.channelShortName.hashCode().toLong(),
                )
            )
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }
}
