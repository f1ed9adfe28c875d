/*
 * Fetches all MVPD providers from the repository on the injected dispatcher and returns the
 * outcome as a DataResult; callers pass Unit because no input is needed.
 */
package com.dravetec.compose_layout_mobile.mvpd.domain

import com.dravetec.core.base_domain.usecase.SuspendUseCase
import com.dravetec.domain.model.mvpd.MvpdInfo
import com.dravetec.domain.repository.MvpdRepository
import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.base.base.extensions.awaitResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LoadAmcnMvpdProvidersUseCase(
    private val mvpdRepository: MvpdRepository,
    private val dispatcher: CoroutineDispatcher,
) : SuspendUseCase<Unit, DataResult<List<MvpdInfo>>>() {
    override suspend fun execute(params: Unit): DataResult<List<MvpdInfo>> =
        withContext(dispatcher) {
            // Because this runs inside withContext, the repository call executes on the injected
            // dispatcher, not on the caller's.
            mvpdRepository.getMvpds().awaitResult()
        }
}
