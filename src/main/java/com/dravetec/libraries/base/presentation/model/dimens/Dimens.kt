/*
 * Groups a component's padding and size into one immutable value.
 */
package com.dravetec.libraries.base.presentation.model.dimens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

/**
 * Defaults: empty padding, unspecified width and height.
 */
data class Dimens(
    val padding: PaddingValues = PaddingValues(),
    val size: DpSize = DpSize(width = Dp.Unspecified, height = Dp.Unspecified),
)
