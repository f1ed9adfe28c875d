/*
 * Holds a card's width and height, defaulting to 361 by 203 dp.
 */
package com.dravetec.libraries.components.mobile.presentation.card.imagecard

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

open class CardDimensions(
    val width: Dp = 361.dp,
    val height: Dp = 203.dp,
)
