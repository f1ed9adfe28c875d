/*
 * Holds the Dp measurements for the email capture layout: paddings, item spacing, maximum width
 * and border width.
 */
package com.dravetec.compose_layout_mobile.login.email_capture

import androidx.compose.ui.unit.Dp

open class EdgeInsetValues(
    val topPadding: Dp,
    val horizontalPadding: Dp,
    val itemSpacing: Dp,
    val maxWidth: Dp,
    val buttonHorizontalPadding: Dp,
    val buttonVerticalPadding: Dp,
    val borderWidth: Dp
)
