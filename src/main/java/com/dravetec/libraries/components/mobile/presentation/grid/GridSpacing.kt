package com.dravetec.libraries.components.mobile.presentation.grid

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Open, so a subclass can supply other values; omitted arguments fall back to these.
 */
internal open class GridSpacing(
    val horizontalPadding: Dp = 28.dp,
    val topPadding: Dp = 17.dp,
    val itemSpacing: Dp = 6.dp,
)
