/*
 * Sets only the width and height, 225 by 126 dp; the spacing values keep their defaults.
 */
package com.dravetec.libraries.components.mobile.presentation.card.continuewatchingcard

import androidx.compose.ui.unit.dp

object ContinueWatchingLargeStyle : ContinueWatchingCardDimensions(
    width = 225.dp,
    height = 126.dp,
)
