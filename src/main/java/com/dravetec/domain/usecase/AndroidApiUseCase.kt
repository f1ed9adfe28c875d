/*
 * Exposes the repository's observe() stream as a use case taking no parameters; each
 * buildUseCaseFlow call returns that Flow unchanged.
 */
package com.dravetec.domain.usecase

import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.data.di.KoinAware
import com.dravetec.domain.repository.SignalRepository
import kotlinx.coroutines.flow.Flow

class AndroidApiUseCase(private val androidApiRepository: SignalRepository) :
    BaseUseCase<Flow<Unit>, Unit>(), KoinAware {

    override fun buildUseCaseFlow(params: Unit): Flow<Unit> {
        return androidApiRepository.observe()
    }
}
