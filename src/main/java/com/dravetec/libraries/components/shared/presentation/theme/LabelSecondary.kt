/*
 * Secondary label styles in three sizes, each TextStyle.Default until a theme passes real styles.
 */
package com.dravetec.libraries.components.shared.presentation.theme

import androidx.compose.ui.text.TextStyle

data class LabelSecondary(
    val _LG: TextStyle = TextStyle.Default,
    val _MD: TextStyle = TextStyle.Default,
    val _SM: TextStyle = TextStyle.Default,
)
