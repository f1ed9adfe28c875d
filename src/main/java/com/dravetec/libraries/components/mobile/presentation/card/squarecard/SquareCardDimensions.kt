/*
 * Holds the card width, outer spacing and badge offset, 364, 8 and 24 dp by default, read through
 * getters.
 */
package com.dravetec.libraries.components.mobile.presentation.card.squarecard

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

open class SquareCardDimensions(
    private val width: Dp = 364.dp,
    private val spacing: Dp = 8.dp,
    private val padding: Dp = 24.dp
) {
    fun getPadding() = padding
    
    fun getSpacing(): Dp {
        return spacing
    }

    fun getWidth(): Dp {
        return width
    }
}
