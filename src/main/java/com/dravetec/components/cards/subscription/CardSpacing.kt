/*
 * Holds the horizontal and vertical gaps used to lay out card content.
 */
package com.dravetec.components.cards.subscription

import androidx.compose.ui.unit.Dp

open class CardSpacing(
    val horizontal: Dp,
    val vertical: Dp
)
