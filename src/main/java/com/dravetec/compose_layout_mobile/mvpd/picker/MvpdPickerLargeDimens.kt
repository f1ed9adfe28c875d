/*
 * Holds the compact set's values, except a 32dp second value and a 200dp fifth value.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker

import androidx.compose.ui.unit.dp

internal object MvpdPickerLargeDimens : MvpdPickerDimens(
    72.dp,
    32.dp,
    16.dp,
    16.dp,
    200.dp,
    16.dp,
)
