/*
 * Carries the image, badge, padding and progress-bar sizes that one card layout reads; each has a
 * default, so callers may override only some.
 */
package com.dravetec.libraries.components.mobile.presentation.card.continuewatchingcard

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

open class ContinueWatchingCardDimensions(
    val width: Dp = 361.dp,
    val height: Dp = 203.dp,
    val smallSpacing: Dp = 4.dp,
    val padding: Dp = 8.dp,
    val innerPadding: Dp = 8.dp,
    val badgeSize: Dp = 4.dp,
    val largeSpacing: Dp = 32.dp,
)
