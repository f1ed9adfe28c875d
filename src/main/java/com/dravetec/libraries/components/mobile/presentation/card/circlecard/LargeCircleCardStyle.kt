/*
 * Circle card spacing values; only the middle one, 154.dp, differs from CompactCircleCardStyle.
 */
package com.dravetec.libraries.components.mobile.presentation.card.circlecard

import androidx.compose.ui.unit.dp

object LargeCircleCardStyle : CircleCardSpacing(
    2.dp, 154.dp, 4.dp
)
