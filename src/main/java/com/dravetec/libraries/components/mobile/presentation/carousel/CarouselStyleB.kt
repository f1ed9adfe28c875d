/*
 * Identical to CarouselStyleC except its last value: 36 dp instead of 24 dp.
 */
package com.dravetec.libraries.components.mobile.presentation.carousel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object CarouselStyleB : CarouselMetrics(Dp(1.7777778f), PaddingValues(16.dp), 0.dp, 32.dp, 33.dp, 56.dp, 36.dp)
