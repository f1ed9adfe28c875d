/*
 * Holds seven EdgeInsetValues in dp; the compact and wide objects each change exactly one of them.
 */
package com.dravetec.compose_layout_mobile.login.email_capture

import androidx.compose.ui.unit.dp

object EmailCaptureDimens : EdgeInsetValues(
    100.dp,
    15.dp,
    30.dp,
    350.dp,
    50.dp,
    10.dp,
    2.dp,
)
