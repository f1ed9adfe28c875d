/*
 * Wraps Material 3 buttons in a few composables. AMCNButton passes a ButtonStyle's shape, border
 * and colors, plus padding, to Button and draws the caller's content inside it. AMCNIconButton
 * puts an AMCNIcon inside an IconButton. The private pill variant builds a circle-shaped style and
 * fills the button from a ButtonModel's optional icon and text. AMCNPrimaryPillButton is the
 * public entry to that variant and supplies theme-based defaults.
 */
package com.dravetec.libraries.components.mobile.presentation.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dravetec.libraries.components.mobile.presentation.constants.SpacingScale
import com.dravetec.libraries.components.mobile.presentation.icon.AMCNIcon
import com.dravetec.libraries.components.mobile.presentation.text.labelLarge
import com.dravetec.libraries.components.shared.presentation.model.button.ButtonModel

/**
 * The default style comes from ButtonStyleProvider during composition, so its colors follow the
 * current MaterialTheme.
 */
@Composable
fun AMCNButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    style: ButtonStyle = ButtonStyle.ButtonStyleProvider.buttonStyle(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable () -> Unit
) {
    Button(
        modifier = modifier,
        shape = style.shape,
        border = style.border,
        colors = style.buttonColors,
        onClick = onClick,
        contentPadding = contentPadding,
    ) {
        content()
    }
}

@Composable
fun AMCNIconButton(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    contentDescription: String? = "",
    tint: Color,
    onClick: () -> Unit,
) {
    IconButton(
        modifier = modifier,
        onClick = remember(onClick) { { onClick() } },
    ) {
        AMCNIcon(
            icon = icon,
            modifier = iconModifier,
            contentDescription = contentDescription,
            tint = tint
        )
    }
}

/**
 * The colors and iconTint have no defaults here, so the caller must supply them, and CircleShape
 * gives the pill outline.
 */
@Composable
private fun AMCNPillButton(
    modifier: Modifier = Modifier,
    model: ButtonModel,
    colors: ButtonColors,
    iconTint: Color,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit,
    border: BorderStroke? = null,
) {
    AMCNButton(
        modifier = modifier,
        onClick = onClick,
        style = ButtonStyle(
            buttonColors = colors,
            shape = CircleShape,
            border = border
        ),
        contentPadding = contentPadding,
    ) {
        model.icon?.let { icon ->
            AMCNIcon(
                modifier = Modifier.size(ButtonDefaults.IconSize),
                icon = icon,
                tint = iconTint,
            )
        }

        // The gap is added only when both parts exist. A model with only an icon or only text has
        // no gap, and a model with neither gives an empty button.
        if (model.text != null && model.icon != null) {
            Spacer(modifier = Modifier.width(SpacingScale.iconSpacing))
        }

        // The same iconTint goes both to the icon and to labelLarge.
        model.text?.let { text ->
            labelLarge(
                text,
                Modifier.wrapContentWidth(),
                iconTint
            )
        }
    }
}

/**
 * The default iconTint is onSurface, which matches the contentColor set by primaryButtonColors.
 */
@Composable
fun AMCNPrimaryPillButton(
    modifier: Modifier = Modifier,
    model: ButtonModel,
    iconTint: Color = MaterialTheme.colorScheme.onSurface,
    colors: ButtonColors = ButtonStyle.ButtonStyleProvider.primaryButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit,
    border: BorderStroke? = null,
) {
    AMCNPillButton(
        modifier = modifier,
        onClick = onClick,
        model = model,
        colors = colors,
        iconTint = iconTint,
        border = border,
        contentPadding = contentPadding
    )
}
