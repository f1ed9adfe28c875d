/*
 * Holds the padding and item-spacing values for a grid, with three fixed presets. renderGrid
 * applies itemSpacing above and below every row, so adjacent rows end up twice that far apart.
 */
package com.dravetec.libraries.components.mobile.presentation.grid

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal open class GridSpacing(
    val horizontalPadding: Dp = 28.dp,
    val topPadding: Dp = 17.dp,
    val itemSpacing: Dp = 6.dp,
)

internal object GridSpacingEmpty : GridSpacing(horizontalPadding = 0.dp, topPadding = 0.dp, itemSpacing = 0.dp)

internal object GridSpacingLarge : GridSpacing()

internal object GridSpacingSmall : GridSpacing(horizontalPadding = 17.dp, topPadding = 12.dp, itemSpacing = 4.dp)
