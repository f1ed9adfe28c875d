/*
 * Defines padding presets for the grid: a base class with default vertical and horizontal spacing,
 * and three fixed preset objects.
 */
package com.dravetec.libraries.components.mobile.presentation.grid

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

open class GridSpacing2(
    val vertical: Dp = 28.dp,
    val horizontal: Dp = 17.dp,
)

object GridItemEmpty : GridSpacing2(vertical = 0.dp, horizontal = 0.dp)

object GridItemLarge : GridSpacing2()

object GridItemSmall : GridSpacing2(vertical = 17.dp, horizontal = 12.dp)
