/*
 * Exposes a stream of programs for a list of channel ids, turning each repository emission into a
 * DataResult. The flow is cold, so the repository is only observed once something collects the
 * returned flow.
 */
package com.dravetec.libraries.epg.domain.usecase

import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.epg.data.entities.Program
import com.dravetec.libraries.epg.data.repository.EpgRepository
import com.dravetec.libraries.epg.di.EpgKoinComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.inject

class GetProgramsDataUseCase : EpgKoinComponent {
    private val repository: EpgRepository by inject()

    /**
     * Each repository emission is wrapped as a Success holding the map from channel id to program.
     */
    fun fetchProgramsData(params: Params): Flow<DataResult<Map<Long, Program>>> {
        // The map step runs once per upstream emission, so collectors get a fresh result each time
        // the repository emits.
        return repository.observeProgramsByIds(channelIds = params.channelIds).map {
            try {
                DataResult.Success(it)
            } catch (e: Exception) {
                DataResult.Error(e)
            }
        }
    }

    /**
     * The ids are passed to the repository unchanged.
     */
    data class Params(
        val channelIds: List<Long>,
    )
}
