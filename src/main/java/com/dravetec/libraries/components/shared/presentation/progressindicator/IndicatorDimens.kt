/*
 * Holds the stroke width and size for circular indicators, defaulting to a 1.5 dp stroke in a 64
 * dp square; two singleton presets extend it.
 */
package com.dravetec.libraries.components.shared.presentation.progressindicator

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

open class IndicatorDimens(
    val strokeWidth: Dp = 1.5f.dp,
    val width: Dp = 64.dp,
    val height: Dp = 64.dp
)

object ProgressIndicatorDefault : IndicatorDimens()

/**
 * Larger stroke for the indicator shown inside buttons.
 */
object ProgressIndicatorLarge : IndicatorDimens(strokeWidth = 3.dp)
