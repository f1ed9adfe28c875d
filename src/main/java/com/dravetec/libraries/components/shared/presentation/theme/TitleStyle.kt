package com.dravetec.libraries.components.shared.presentation.theme

import androidx.compose.ui.text.TextStyle

/**
 * Primary label sizes; all default to TextStyle.Default.
 */
data class TitleStyle(
    val _LG: TextStyle = TextStyle.Default,
    val _MD: TextStyle = TextStyle.Default,
    val _SM: TextStyle = TextStyle.Default,
)
