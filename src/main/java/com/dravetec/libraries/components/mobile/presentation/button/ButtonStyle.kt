/*
 * Groups the colors, shape and optional border that AMCNButton applies to a Material 3 Button. A
 * provider object builds instances from the current MaterialTheme. Its functions are composable
 * because they read the theme's color scheme and shapes, so they can only be called during
 * composition.
 */
package com.dravetec.libraries.components.mobile.presentation.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

class ButtonStyle(
    val buttonColors: ButtonColors,
    val shape: Shape,
    val border: BorderStroke?,
) {
    object ButtonStyleProvider {
        @Composable
        fun buttonStyle(
            buttonColors: ButtonColors = defaultButtonColors(),
            shape: Shape = MaterialTheme.shapes.medium,
            border: BorderStroke? = null
        ) = ButtonStyle(
            buttonColors = buttonColors,
            shape = shape,
            border = border
        )

        /**
         * Enabled buttons draw primary content on the background color. Disabled buttons switch to
         * surface and onBackground.
         */
        @Composable
        fun defaultButtonColors(): ButtonColors =
            with(MaterialTheme.colorScheme) {
                ButtonDefaults.buttonColors(
                    containerColor = background,
                    contentColor = primary,
                    disabledContainerColor = surface,
                    disabledContentColor = onBackground,
                )
            }

        /**
         * Reverses the default: the container takes primary and the content takes onSurface, with
         * outline for disabled content.
         */
        @Composable
        fun primaryButtonColors(): ButtonColors =
            with(MaterialTheme.colorScheme) {
                ButtonDefaults.buttonColors(
                    containerColor = primary,
                    contentColor = onSurface,
                    disabledContainerColor = surface,
                    disabledContentColor = outline,
                )
            }
    }
}
