/*
 * Holds the sizes a carousel is drawn with. The raw value of aspectRatio is used as a
 * width-to-height ratio, not as a length.
 */
package com.dravetec.libraries.components.mobile.presentation.carousel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

open class CarouselMetrics(
    val aspectRatio: Dp,
    val contentPadding: PaddingValues,
    val indicatorGap: Dp,
    val indicatorSize: Dp,
    val activeSize: Dp,
    val cornerRadius: Dp,
    val edgePadding: Dp = 0.dp,
)
