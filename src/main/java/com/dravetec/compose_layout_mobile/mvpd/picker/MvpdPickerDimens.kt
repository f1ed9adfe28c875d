package com.dravetec.compose_layout_mobile.mvpd.picker

import androidx.compose.ui.unit.Dp

/**
 * One set of picker spacing; the screen passes compact, large or tall dimens per layout slot.
 */
internal open class MvpdPickerDimens(
    val horizontalPadding: Dp,
    val contentPadding: Dp,
    val buttonHeight: Dp,
    val buttonWidth: Dp,
    val gridSpacing: Dp,
    val verticalPadding: Dp
)
