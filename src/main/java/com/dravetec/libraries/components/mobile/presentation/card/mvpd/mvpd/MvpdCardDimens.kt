/*
 * Fixed dimensions for the provider card; the icon size and logo height are both 36.dp.
 */
package com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd

import androidx.compose.ui.unit.dp

object MvpdCardDimens {
    val strokeWidth = 2.dp
    val spacing = 10.dp
    val iconSize = 36.dp
    val logoHeight = 36.dp
}
