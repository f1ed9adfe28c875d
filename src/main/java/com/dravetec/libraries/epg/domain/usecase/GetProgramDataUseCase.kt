/*
 * Looks up the program currently airing on one channel, deriving the channel id from its short
 * name and returning any failure as a Result instead of throwing.
 */
package com.dravetec.libraries.epg.domain.usecase

import com.dravetec.libraries.epg.data.entities.Program
import com.dravetec.libraries.epg.data.repository.EpgRepository
import com.dravetec.libraries.epg.di.EpgKoinComponent
import org.koin.core.component.inject

internal class GetProgramDataUseCase : EpgKoinComponent {
    private val repository: EpgRepository by inject()

    suspend fun fetchProgramData(params: Params): Result<Program?> {
        // A null program comes back as a success; only an exception thrown by the repository
        // becomes a failure.
        return runCatching {
            // The channel id is the hash code of the channel's short name
            repository.getCurrentProgram(params.channelShortName.hashCode().toLong())
        }
    }

    data class Params(
        val channelShortName: String,
    )
}
