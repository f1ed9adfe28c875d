/*
 * Use case that fetches a Long-to-String map for a URL from the repository and exposes it as a
 * Single.
 */
package com.dravetec.domain.usecase

import com.dravetec.core.base_domain.usecase.BaseSingleUseCase
import com.dravetec.domain.repository.NameMapRepository
import io.reactivex.rxjava3.core.Single

class GetThumbnailsUseCase(private val thumbnailsRepository: NameMapRepository) :
    BaseSingleUseCase<Map<Long, String>, GetThumbnailsUseCase.ThumbnailsParams>() {
    /**
     * Holds the URL handed unchanged to getNameMap.
     */
    class ThumbnailsParams(val url: String)

    override fun buildUseCaseSingle(params: ThumbnailsParams): Single<Map<Long, String>> {
        return thumbnailsRepository.getNameMap(params.url)
    }
}
