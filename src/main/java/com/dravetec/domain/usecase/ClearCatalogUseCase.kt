/*
 * Clears the catalog by returning the repository's reset Completable unchanged; ClearCatalogParams
 * holds no data and is never read, so callers pass an empty instance.
 */
package com.dravetec.domain.usecase

import com.dravetec.core.base_domain.usecase.CompletableUseCase
import com.dravetec.domain.repository.ResetRepository
import io.reactivex.rxjava3.core.Completable

class ClearCatalogUseCase(
    private val catalogRepository: ResetRepository,
) : CompletableUseCase<ClearCatalogUseCase.ClearCatalogParams>() {

    override fun buildUseCaseCompletable(params: ClearCatalogParams): Completable {
        return catalogRepository.reset()
    }

    class ClearCatalogParams
}
