/*
 * Carries the search query and the full provider list that filtering runs over.
 */
package com.dravetec.compose_layout_mobile.mvpd.domain

import com.dravetec.domain.model.mvpd.MvpdInfo

data class SearchProvidersParams(
    val searchQuery: String,
    val providers: List<MvpdInfo>,
)
