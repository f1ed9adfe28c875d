/*
 * Holds only a lazily injected EpgRepository and has no methods, so the repository is never
 * resolved through it.
 */
package com.dravetec.libraries.epg.domain.usecase

import com.dravetec.libraries.epg.data.repository.EpgRepository
import com.dravetec.libraries.epg.di.EpgKoinComponent
import org.koin.core.component.inject

class RepositoryHoldingUseCase : EpgKoinComponent {
    private val repository by inject<EpgRepository>()
}
