/*
 * Loads a style sheet by URL and type, then casts it to the caller's StyleSheet subtype D.
 */
package com.dravetec.domain.usecase

import com.dravetec.core.base_domain.usecase.SingleUseCase
import com.dravetec.core.styling.model.entity.StyleSheet
import com.dravetec.domain.repository.StylingRepository
import io.reactivex.rxjava3.core.Single

class LoadStylesUseCase<D : StyleSheet>(
    private val stylingRepository: StylingRepository,
) : SingleUseCase<D, LoadStylesUseCase.StylesParams>() {
    /**
     * D is erased, so the cast only checks StyleSheet; a wrong D fails later where the caller uses
     * it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun buildUseCaseSingle(params: StylesParams): Single<D> =
        stylingRepository.loadStyles(params.url, params.type).map { it as D }

    /**
     * Class wrapping parameters to be used when fetching styling.
     */
    class StylesParams(
        val type: String?,
        val url: String?,
    )
}
