/*
 * Holds a single label size of 14.dp for the provider card.
 */
package com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd

import androidx.compose.ui.unit.dp

object MvpdLabelDimens {
    val labelSize = 14.dp
}
