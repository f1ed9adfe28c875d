/*
 * Holds the dimensions the spotlight card layouts read. Every value has a default, and
 * SpotlightCardDefaults keeps one instance built from those defaults for the phone layout.
 */
package com.dravetec.libraries.components.mobile.presentation.card.spotlightcard

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

open class SpotlightCardSizes(
    val imageOffset: Dp = 0.dp,
    val cardHeight: Dp = 563.dp,
    val horizontalPadding: Dp = 17.dp,
    val verticalPadding: Dp = 17.dp,
    val cornerRadius: Dp = 16.dp,
    val textPadding: Dp = 24.dp,
    val bottomPadding: Dp = 24.dp,
)

object SpotlightCardDefaults {
    val sizes = SpotlightCardSizes()
}
