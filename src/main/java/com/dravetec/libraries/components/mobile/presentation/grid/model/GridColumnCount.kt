package com.dravetec.libraries.components.mobile.presentation.grid.model

/**
 * Columns per form factor; tablets fall back to the phone count when not given.
 */
data class GridColumnCount(
    val mobile: Int,
    val tabletPortrait: Int = mobile,
    val tabletLandscape: Int = tabletPortrait,
)
