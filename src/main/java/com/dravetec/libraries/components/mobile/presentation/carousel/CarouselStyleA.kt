/*
 * Carousel style A passes six positional CarouselMetrics values, with a 2/3 ratio first, and
 * leaves the seventh at its default.
 */
package com.dravetec.libraries.components.mobile.presentation.carousel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object CarouselStyleA : CarouselMetrics(
    Dp(0.6666667f),
    PaddingValues(end = 16.dp, bottom = 16.dp),
    96.dp,
    32.dp,
    24.dp,
    56.dp,
)
