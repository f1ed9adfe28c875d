/*
 * Provides two small icon composables: one draws a drawable resource as a Material 3 icon only
 * when an id is given, and the other paints a thin bar in the theme's primary color on a fixed 18
 * dp canvas.
 */
package com.dravetec.libraries.components.mobile.presentation.icon

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun AMCNIcon(
    icon: Int?,
    modifier: Modifier = Modifier,
    contentDescription: String? = "",
    tint: Color = Color.Unspecified
) {
    // A null icon draws nothing, and no space is kept for the icon.
    icon?.let {
        // The description defaults to an empty string rather than null, so the icon gets that
        // unless a caller passes null.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint
        )
    }
}

@Composable
fun ListTitleIcon(modifier: Modifier = Modifier) {
    // The color is read here because the draw lambda runs in a draw scope, not a composable one,
    // and cannot read MaterialTheme.
    val iconColor = MaterialTheme.colorScheme.primary
    // The 2 by 16 dp bar covers only part of the 18 dp square, leaving 16 dp free to its right and
    // 2 dp below.
    Canvas(
        modifier = modifier.size(18.dp),
        onDraw = {
            // Narrow vertical bar anchored at the top-left corner
            drawRect(
                color = iconColor,
                size = Size(2.dp.toPx(), 16.dp.toPx())
            )
        }
    )
}
