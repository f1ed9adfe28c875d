/*
 * Holds the same seven EdgeInsetValues as EmailCaptureDimens, except the first, which is 150dp
 * rather than 100dp.
 */
package com.dravetec.compose_layout_mobile.login.email_capture

import androidx.compose.ui.unit.dp

object EmailCaptureCompactDimens : EdgeInsetValues(
    150.dp,
    15.dp,
    30.dp,
    350.dp,
    50.dp,
    10.dp,
    2.dp,
)
