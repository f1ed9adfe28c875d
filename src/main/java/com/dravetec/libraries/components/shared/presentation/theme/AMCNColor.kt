/*
 * An immutable color palette whose defaults define each color; copy() gives a variant with
 * selected colors replaced.
 */
package com.dravetec.libraries.components.shared.presentation.theme

import androidx.compose.ui.graphics.Color

/**
 * In the two colors ending in 40, the alpha byte 0x66 is 102/255, about 40% opacity.
 */
data class AMCNColor(
    val warning: Color = Color(0xFFFF9F0A),
    val grey: Color = Color(android.graphics.Color.parseColor("#999999")),
    val liveRed: Color = Color(0xFFEE002B),
    val backgroundBlack40: Color = Color(0x660A0A0A),
    val primaryLight40: Color = Color(0x66F2F2F2),
    val brandGradientEnd: Color = Color(0xFFA2FFE8),
    val brandGradientStart: Color = Color(0xFF00EEE6),
)
