package com.dravetec.compose_layout_mobile.login.email_capture

import androidx.compose.ui.unit.Dp

/**
 * Side, axis and spacing insets are stored independently; none derives from another.
 */
open class EdgeInsetValues(
    val start: Dp,
    val top: Dp,
    val end: Dp,
    val bottom: Dp,
    val horizontal: Dp,
    val vertical: Dp,
    val spacing: Dp
)
