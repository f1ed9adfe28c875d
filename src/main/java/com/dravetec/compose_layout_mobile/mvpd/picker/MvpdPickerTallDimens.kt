/*
 * Holds the compact set's values, except an 80dp first value and a 200dp fifth value.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker

import androidx.compose.ui.unit.dp

internal object MvpdPickerTallDimens : MvpdPickerDimens(
    80.dp,
    16.dp,
    16.dp,
    16.dp,
    200.dp,
    16.dp,
)
