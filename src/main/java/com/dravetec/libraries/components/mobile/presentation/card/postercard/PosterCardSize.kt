/*
 * Sizes a poster card; PosterCardEntry uses width, 192.dp by default, as the image height.
 */
package com.dravetec.libraries.components.mobile.presentation.card.postercard

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

open class PosterCardSize(
    val width: Dp = 192.dp
)
