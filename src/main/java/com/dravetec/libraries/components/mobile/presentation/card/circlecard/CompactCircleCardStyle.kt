/*
 * Passes the same spacing as LargeCircleCardStyle except the middle value, 108.dp.
 */
package com.dravetec.libraries.components.mobile.presentation.card.circlecard

import androidx.compose.ui.unit.dp

object CompactCircleCardStyle : CircleCardSpacing(
    2.dp, 108.dp, 4.dp
)
