/*
 * Immutable snapshot of what the provider picker screen displays.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker

import com.dravetec.libraries.components.mobile.presentation.grid.LazyGrid
import com.dravetec.libraries.components.mobile.presentation.list.AMCNList

/**
 * Titles and grid are required; search text defaults to empty strings and searchList to null.
 */
internal data class MVPDPickerModel(
    val isLoading: Boolean = false,
    val shouldShowMvpdSearch: Boolean = false,
    val pageTitle: String,
    val supportButtonTitle: String,
    val providersGrid: LazyGrid,
    val searchQuery: String = "",
    val searchTitle: String = "",
    val searchList: AMCNList? = null
)
