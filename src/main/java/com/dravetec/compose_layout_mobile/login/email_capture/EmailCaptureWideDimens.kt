/*
 * Holds the same values as EmailCaptureDimens, except the fourth, which is 500dp rather than
 * 350dp.
 */
package com.dravetec.compose_layout_mobile.login.email_capture

import androidx.compose.ui.unit.dp

object EmailCaptureWideDimens : EdgeInsetValues(
    100.dp,
    15.dp,
    30.dp,
    500.dp,
    50.dp,
    10.dp,
    2.dp,
)
