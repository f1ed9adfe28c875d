/*
 * Draws a full-width colored box with centered body text, plus an error variant that uses the
 * theme's error color and slightly rounded corners. The error variant sets only the background and
 * shape and passes the rest to the general box, so its text keeps the onPrimary default color.
 */
package com.dravetec.libraries.components.mobile.presentation.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import com.dravetec.libraries.components.mobile.presentation.constants.SpacingScale
import com.dravetec.libraries.components.mobile.presentation.text.bodyMedium

@Composable
fun AMCNErrorMessageBox(
    modifier: Modifier = Modifier,
    text: String,
) {
    AMCNMessageBox(
        modifier = modifier,
        text = text,
        backgroundColor = MaterialTheme.colorScheme.error,
        shape = RoundedCornerShape(SpacingScale.spacingMicro)
    )
}

@Composable
fun AMCNMessageBox(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = MaterialTheme.colorScheme.onPrimary,
    backgroundColor: Color = MaterialTheme.colorScheme.primary,
    shape: Shape = RectangleShape,
    textAlign: TextAlign = TextAlign.Center,
) {
    // fillMaxWidth is chained after the caller's modifier, so width limits the caller set earlier
    // still bound the box, and the background covers the whole box, including the text's padding.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = backgroundColor, shape = shape)
    ) {
        // The padding sits on the text rather than the box, keeping the SpacingScale gaps between
        // the text and the colored edge, and align centers the text when the box is wider than it.
        bodyMedium(
            text = text,
            color = textColor,
            textAlign = textAlign,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(
                    horizontal = SpacingScale.spacing16,
                    vertical = SpacingScale.spacing8
                )
        )
    }
}
