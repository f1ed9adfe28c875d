/*
 * Builds the list for a provider search by filtering providers on the query, then sorting the
 * matches by name into an AMCNList.
 */
package com.dravetec.compose_layout_mobile.mvpd.domain

import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.libraries.components.mobile.presentation.list.AMCNList

internal class ProvidersListUseCase(
    private val filterProvidersUseCase: FilterProvidersUseCase,
    private val sortProvidersByNameUseCase: SortProvidersByNameUseCase,
) : BaseUseCase<AMCNList?, SearchProvidersParams>() {
    override fun execute(params: SearchProvidersParams): AMCNList? {
        val filtered = filterProvidersUseCase.execute(params)
        // A null filter result, which comes from an empty query, skips sorting and is returned as
        // null.
        return filtered?.let {
            sortProvidersByNameUseCase.execute(it)
        }
    }
}
