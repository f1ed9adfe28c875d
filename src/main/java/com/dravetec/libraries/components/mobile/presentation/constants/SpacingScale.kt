/*
 * The last three values alias steps: default and icon spacing use 8 dp, bottom spacing 16 dp.
 */
package com.dravetec.libraries.components.mobile.presentation.constants

import androidx.compose.ui.unit.dp

/**
 * Spacing steps shared by the mobile components.
 */
object SpacingScale {
    val spacingMicro = 2.dp
    val spacing4 = 4.dp
    val spacing8 = 8.dp
    val spacing16 = 16.dp
    val defaultSpacing = spacing8
    val bottomSpacing = spacing16
    val iconSpacing = spacing8
}
