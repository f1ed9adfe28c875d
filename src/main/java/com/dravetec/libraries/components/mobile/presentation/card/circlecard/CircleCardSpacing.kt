package com.dravetec.libraries.components.mobile.presentation.card.circlecard

import androidx.compose.ui.unit.Dp

/**
 * Defines size and spacing configuration for [CircleCard] layout.
 *
 * These values are provided by the card styles
 * (e.g. CompactCircleCardStyle, LargeCircleCardStyle).
 *
 * - [startSpacing] → Width of the border drawn around the circular image.
 * - [topSpacing] → Size of the circular image.
 * - [endSpacing] → Additional spacing value; not used by the circle card content.
 */
open class CircleCardSpacing(
    val startSpacing: Dp,
    val topSpacing: Dp,
    val endSpacing: Dp
)
