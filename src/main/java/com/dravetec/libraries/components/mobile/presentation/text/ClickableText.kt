/*
 * Draws tappable body text that reports the character offset of each tap; clickableBody fixes the
 * typography and delegates the drawing to clickableText.
 */
package com.dravetec.libraries.components.mobile.presentation.text

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import com.dravetec.libraries.components.shared.presentation.theme.AMCNThemeTokens

@Composable
fun clickableBody(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    color: Color = MaterialTheme.colorScheme.onBackground,
    onClick: (Int) -> Unit
) {
    // body2 is copied with only its color replaced, so the theme's other font settings stay as
    // they are.
    clickableText(
        modifier = modifier,
        text = text,
        style = AMCNThemeTokens.typography.bodyStyles.body2.copy(color = color),
        onClick = onClick
    )
}

@Composable
private fun clickableText(
    text: AnnotatedString,
    style: TextStyle,
    modifier: Modifier,
    onClick: (Int) -> Unit
) {
    // Empty or whitespace-only text draws nothing, so no tap target is left on screen.
    if (text.isNotBlank()) {
        ClickableText(
            text = text,
            modifier = modifier,
            style = style,
            onClick = onClick,
        )
    }
}
