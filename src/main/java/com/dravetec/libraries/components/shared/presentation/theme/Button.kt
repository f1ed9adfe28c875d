/*
 * Button label styles by size, from LG down to XS, all TextStyle.Default until a theme overrides
 * them.
 */
package com.dravetec.libraries.components.shared.presentation.theme

import androidx.compose.ui.text.TextStyle

data class Button(
    val _LG: TextStyle = TextStyle.Default,
    val _MD: TextStyle = TextStyle.Default,
    val _SM: TextStyle = TextStyle.Default,
    val _XS: TextStyle = TextStyle.Default,
)
