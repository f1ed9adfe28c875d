/*
 * Holds three dp insets, 24, 32 and 17 by default, which subclasses may override.
 */
package com.dravetec.libraries.components.mobile.presentation.card.linkcard

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

open class LinkCardPadding(
    private val start: Dp = 24.dp,
    private val top: Dp = 32.dp,
    private val end: Dp = 17.dp
) {
    fun getStart() = start
    fun getTop() = top
    fun getEnd() = end
}
