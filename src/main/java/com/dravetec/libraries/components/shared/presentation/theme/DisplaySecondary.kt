/*
 * Holds the secondary display text scale, steps 8 down to 1, each defaulting to TextStyle.Default.
 */
package com.dravetec.libraries.components.shared.presentation.theme

import androidx.compose.ui.text.TextStyle

/**
 * Overriding one step with copy() keeps the other steps at their current values.
 */
data class DisplaySecondary(
    val _8: TextStyle = TextStyle.Default,
    val _7: TextStyle = TextStyle.Default,
    val _6: TextStyle = TextStyle.Default,
    val _5: TextStyle = TextStyle.Default,
    val _4: TextStyle = TextStyle.Default,
    val _3: TextStyle = TextStyle.Default,
    val _2: TextStyle = TextStyle.Default,
    val _1: TextStyle = TextStyle.Default,
)
