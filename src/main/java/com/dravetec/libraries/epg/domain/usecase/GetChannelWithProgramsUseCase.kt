/*
 * Looks up one channel by its short name, derives the repository id from that name, and wraps the
 * outcome in a Result.
 */
package com.dravetec.libraries.epg.domain.usecase

import com.dravetec.libraries.epg.data.entities.Channel
import com.dravetec.libraries.epg.data.repository.EpgRepository
import com.dravetec.libraries.epg.di.EpgKoinComponent
import org.koin.core.component.inject

class GetChannelWithProgramsUseCase : EpgKoinComponent {

    data class Params(val channelShortName: String)

    private val repository by inject<EpgRepository>()

    /**
     * A null channel from the repository is still a success. Any Throwable from the lookup becomes
     * a failed Result and is not rethrown.
     */
    suspend operator fun invoke(params: Params): Result<Channel?> {
        return try {
            // The channel id is the hash code of its short name
            Result.success(repository.getChannelById(params.channelShortName.hashCode().toLong()))
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }
}
