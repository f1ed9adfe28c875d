/*
 * Filters a provider list by a case-insensitive substring match of each provider's name against
 * the search query.
 */
package com.dravetec.compose_layout_mobile.mvpd.domain

import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.domain.model.mvpd.MvpdInfo

class FilterProvidersUseCase : BaseUseCase<List<MvpdInfo>?, SearchProvidersParams>() {
    // An empty search query yields null instead of a filtered list.
    override fun execute(params: SearchProvidersParams): List<MvpdInfo>? {
        val query = params.searchQuery.lowercase()
        return if (params.searchQuery.isNotEmpty()) {
            params.providers.filter {
                // Both sides are lowercased, so "co" matches "Comcast"; a provider with a null
                // name never matches.
                it.name?.lowercase()?.contains(query) == true
            }
        } else {
            null
        }
    }
}
