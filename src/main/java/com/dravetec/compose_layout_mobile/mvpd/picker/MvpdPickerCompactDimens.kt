/*
 * Holds six MvpdPickerDimens values in dp; only this set has 36dp as its fifth value.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker

import androidx.compose.ui.unit.dp

internal object MvpdPickerCompactDimens : MvpdPickerDimens(
    72.dp,
    16.dp,
    16.dp,
    16.dp,
    36.dp,
    16.dp,
)
