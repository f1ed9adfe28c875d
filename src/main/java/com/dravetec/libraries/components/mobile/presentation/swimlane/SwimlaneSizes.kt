package com.dravetec.libraries.components.mobile.presentation.swimlane

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Open so each layout can pass its own set; omitted values keep these defaults.
 */
open class SwimlaneSizes(
    val leadingSpace: Dp = 28.dp,
    val topSpace: Dp = 12.dp,
    val bottomSpace: Dp = 12.dp,
    val trailingSpace: Dp = 12.dp,
    val itemSpacing: Dp = 8.dp,
    val sectionSpacing: Dp = 17.dp,
    val elevation: Dp = 0.dp
)
