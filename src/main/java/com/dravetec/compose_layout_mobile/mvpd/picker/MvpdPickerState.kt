package com.dravetec.compose_layout_mobile.mvpd.picker

import com.dravetec.libraries.components.mobile.presentation.grid.LazyGrid
import com.dravetec.libraries.components.mobile.presentation.list.AMCNList

/**
 * The picker screen's state: the provider grid, and the search results list while a search is typed.
 */
data class MvpdPickerState(
    val isLoading: Boolean = false,
    val showSearch: Boolean = false,
    val title: String = "",
    val grid: LazyGrid,
    val searchPlaceholder: String = "",
    val helpText: String = "",
    val searchQuery: String = "",
    val providerListItems: AMCNList? = null,
)
