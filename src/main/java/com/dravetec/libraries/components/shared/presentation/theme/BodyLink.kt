/*
 * Holds link-styled body text sizes, using Body's numeric scale without the bold variants; every
 * default is TextStyle.Default.
 */
package com.dravetec.libraries.components.shared.presentation.theme

import androidx.compose.ui.text.TextStyle

data class BodyLink(
    val _4: TextStyle = TextStyle.Default,
    val _3: TextStyle = TextStyle.Default,
    val _2: TextStyle = TextStyle.Default,
    val _1: TextStyle = TextStyle.Default,
    val _0: TextStyle = TextStyle.Default,
    val _00: TextStyle = TextStyle.Default,
)
