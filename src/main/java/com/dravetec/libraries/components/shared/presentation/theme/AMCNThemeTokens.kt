/*
 * Regroups the current LocalTypography body styles into named groups and adds Material's
 * headlineLarge, building a new Typography on every read.
 */
package com.dravetec.libraries.components.shared.presentation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle

/**
 * Text styles of the current theme: body tokens from LocalTypography, headlines from Material.
 */
object AMCNThemeTokens {
    class BodyStyles(val body1: TextStyle, val body2: TextStyle)
    class AdditionalBodyStyles(val body0: TextStyle, val body3: TextStyle)
    class Typography(
        val bodyStyles: BodyStyles,
        val additionalBodyStyles: AdditionalBodyStyles,
        val bodyEmphasis: TextStyle,
        val headlineLarge: TextStyle,
    )

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current.body.let { body ->
            Typography(
                BodyStyles(body._1, body._2),
                AdditionalBodyStyles(body._0, body._3),
                body._bold_1,
                MaterialTheme.typography.headlineLarge,
            )
        }

    fun instance() = this
}
