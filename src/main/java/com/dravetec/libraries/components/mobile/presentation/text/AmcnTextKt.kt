/*
 * Composable text helpers that turn a typography role into one Material3 Text call. Each public
 * function picks a TextStyle, either from MaterialTheme.typography or from
 * AMCNThemeTokens.typography, and hands it to styledText, which is the only place that draws.
 * Every function except textBody1 defaults the color to colorScheme.onSurface. Each wrapper
 * exposes only some of styledText's options, and the rest keep styledText's defaults: no alignment
 * or decoration override, Int.MAX_VALUE lines and Clip overflow. No state is shared, and theme
 * values are read from the current composition each time a function runs.
 */
package com.dravetec.libraries.components.mobile.presentation.text

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.dravetec.libraries.components.shared.presentation.theme.AMCNThemeTokens
import java.util.Locale

@Composable
public fun displayMedium(text: String, modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.onSurface) {
    // The arguments are positional, so they must follow styledText's order: text, style, color,
    // modifier.
    styledText(text, MaterialTheme.typography.displayMedium, color, modifier)
}

@Composable
public fun displaySmall(text: String, modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.onSurface) {
    styledText(text, MaterialTheme.typography.displaySmall, color, modifier)
}

@Composable
public fun headlineLarge(text: String, modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.onSurface) {
    styledText(text, MaterialTheme.typography.headlineLarge, color, modifier)
}

@Composable
public fun headlineMedium(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface,
    maxLines: Int = Int.MAX_VALUE
) {
    // The default Int.MAX_VALUE puts no limit on lines, so a long headline wraps to as many lines
    // as it needs.
    styledText(text, MaterialTheme.typography.headlineMedium, color, modifier, maxLines = maxLines)
}

@Composable
public fun headlineSmall(text: String, modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.onSurface) {
    styledText(text, MaterialTheme.typography.headlineSmall, color, modifier)
}

@Composable
public fun titleMedium(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.titleMedium,
    color: Color = MaterialTheme.colorScheme.onSurface,
    maxLines: Int = Int.MAX_VALUE
) {
    // This is the only wrapper that lets the caller swap in a different style; titleMedium is only
    // the default.
    styledText(text, style, color, modifier, maxLines = maxLines)
}

@Composable
public fun titleSmall(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    // Passing TextOverflow.Ellipsis changes nothing unless maxLines is small enough for the text
    // to actually overflow.
    styledText(text, MaterialTheme.typography.titleSmall, color, modifier, maxLines = maxLines, overflow = overflow)
}

@Composable
public fun labelLarge(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign? = null
) {
    // A null textAlign reaches Text unchanged, and Text then keeps whatever alignment the style
    // carries.
    styledText(text, MaterialTheme.typography.labelLarge, color, modifier, textAlign = textAlign)
}

@Composable
public fun labelMedium(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface,
    maxLines: Int = Int.MAX_VALUE,
    uppercase: Boolean = false
) {
    // Uppercasing happens in styledText using the default locale, so "next step" is drawn as "NEXT
    // STEP".
    styledText(text, MaterialTheme.typography.labelMedium, color, modifier, maxLines = maxLines, uppercase = uppercase)
}

@Composable
public fun labelSmall(text: String, modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.onSurface) {
    styledText(text, MaterialTheme.typography.labelSmall, color, modifier)
}

@Composable
public fun bodyLarge(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign? = null,
    textDecoration: TextDecoration? = null
) {
    styledText(
        text,
        MaterialTheme.typography.bodyLarge,
        color,
        modifier,
        textAlign = textAlign,
        textDecoration = textDecoration
    )
}

@Composable
public fun bodyMedium(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    styledText(
        text,
        MaterialTheme.typography.bodyMedium,
        color,
        modifier,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow
    )
}

@Composable
public fun textBody0(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textDecoration: TextDecoration? = null
) {
    // body0 comes from additionalBodyStyles, while body1 and body2 come from bodyStyles.
    styledText(
        text,
        AMCNThemeTokens.typography.additionalBodyStyles.body0,
        color,
        modifier,
        textDecoration = textDecoration
    )
}

/**
 * Unlike the other wrappers, the default color here is colorScheme.tertiary rather than
 * colorScheme.onSurface.
 */
@Composable
public fun textBody1(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.tertiary,
    textDecoration: TextDecoration? = null
) {
    styledText(
        text,
        AMCNThemeTokens.typography.bodyStyles.body1,
        color,
        modifier,
        textDecoration = textDecoration
    )
}

@Composable
public fun textBody2(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface,
    textDecoration: TextDecoration? = null,
    maxLines: Int = Int.MAX_VALUE
) {
    styledText(
        text,
        AMCNThemeTokens.typography.bodyStyles.body2,
        color,
        modifier,
        textDecoration = textDecoration,
        maxLines = maxLines
    )
}

/**
 * Always draws with the FontWeight.Bold weight, whatever weight body3 defines, because
 * styledText prefers an explicit fontWeight over the style's own.
 */
@Composable
public fun textBody3Bold(text: String, modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.onSurface) {
    // This is the only caller that passes fontWeight, and FontWeight.Bold here overrides body3's
    // own weight.
    styledText(
        text,
        AMCNThemeTokens.typography.additionalBodyStyles.body3,
        color,
        modifier,
        fontWeight = FontWeight.Bold
    )
}

/**
 * The modifier parameter has no default even though later parameters do, so every call must supply
 * it; the wrappers pass Modifier when they get no other modifier.
 */
@Composable
public fun styledText(
    text: String,
    style: TextStyle,
    color: Color = MaterialTheme.colorScheme.onSurface,
    modifier: Modifier,
    textAlign: TextAlign? = null,
    textDecoration: TextDecoration? = null,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    uppercase: Boolean = false,
    overflow: TextOverflow = TextOverflow.Clip
) {
    // Blank text renders nothing
    if (!text.isBlank()) {
        // The uppercase result depends on the device locale: under a Turkish locale "i" becomes
        // "İ" rather than "I". The original text is never changed, only the displayed copy.
        val displayText = if (uppercase) text.uppercase(Locale.getDefault()) else text
        // Explicit arguments take precedence over the matching fields in style. Because color
        // always arrives as a real color, the style's own color is used only if a caller passes
        // Color.Unspecified.
        Text(
            text = displayText,
            modifier = modifier,
            color = color,
            // Falls back to the style's own weight when none is given
            fontWeight = fontWeight ?: style.fontWeight,
            textDecoration = textDecoration,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            style = style
        )
    }
}

/**
 * Text in the given style; like the wrappers above, blank text draws nothing.
 */
@Composable
public fun AmcnText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface
) {
    // AmcnText adds only defaults for modifier and color; blank handling, weight and the other
    // options all come from styledText's defaults.
    styledText(text, style, color, modifier)
}
