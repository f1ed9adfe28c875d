/*
 * Draws a full-width horizontal divider one dp thick in the given color, with alpha 0.2 so the
 * line shows at 20% opacity.
 */
package com.dravetec.libraries.components.shared.presentation.divider

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AMCNDivider(
	color: Color,
) {
	Divider(
		color = color,
		thickness = 1.dp,
		modifier = Modifier.fillMaxWidth().alpha(0.2f)
	)
}
