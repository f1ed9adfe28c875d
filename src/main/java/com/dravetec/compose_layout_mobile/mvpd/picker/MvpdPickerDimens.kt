/*
 * Spacing values, as Dp, handed to screenContentEntry for each screen variant.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker

import androidx.compose.ui.unit.Dp

internal open class MvpdPickerDimens(
    val topSpace: Dp,
    val contentTopSpacer: Dp,
    val space: Dp,
    val buttonPadding: Dp,
    val spacerX: Dp,
    val verticalSpacer: Dp
)
