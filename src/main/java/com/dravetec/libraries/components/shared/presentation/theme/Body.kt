/*
 * Holds the body text sizes as styles that all stay TextStyle.Default until a theme supplies real
 * values.
 */
package com.dravetec.libraries.components.shared.presentation.theme

import androidx.compose.ui.text.TextStyle

/**
 * The leading underscores make the numeric scale keys valid Kotlin identifiers, since a name
 * cannot start with a digit.
 */
data class Body(
    val _4: TextStyle = TextStyle.Default,
    val _3: TextStyle = TextStyle.Default,
    val _2: TextStyle = TextStyle.Default,
    val _1: TextStyle = TextStyle.Default,
    val _0: TextStyle = TextStyle.Default,
    val _00: TextStyle = TextStyle.Default,
    val _bold_1: TextStyle = TextStyle.Default,
    val _bold_0: TextStyle = TextStyle.Default,
    val _bold_00: TextStyle = TextStyle.Default,
)
