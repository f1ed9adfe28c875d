/*
 * Builds the dark Material 3 theme that ThemePicker applies for ThemeVariantOne. Three font
 * families and a set of colour constants are top-level values created once, and typography() and
 * colorScheme() assemble them into a Typography and a ColorScheme. WelvaTorMobileTheme passes both
 * to MaterialTheme. Around that, it supplies the shared library's welvaTorTypography through
 * LocalTypography, so content can read either one.
 */
package com.dravetec.compose_layout.theme_picker.welvator.mobile

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dravetec.libraries.components.shared.ComponentResourceIds
import com.dravetec.libraries.components.shared.presentation.theme.welvator.welvaTorTypography
import com.dravetec.libraries.components.shared.presentation.theme.LocalTypography

/**
 * Each family holds one Font from a resource id at the default Normal weight, so heavier weights
 * asked for in typography() use this same file, and Compose synthesizes bold for heavy weights
 * where the default FontSynthesis allows. secondaryFontFamily backs the display, headline,
 * bodyLarge and bodySmall styles; primaryFontFamily backs only titleSmall and bodyMedium.
 */
private val primaryFontFamily = FontFamily(Font(ComponentResourceIds.GENERAL_SANS_REGULAR_FONT_RES_ID))
private val secondaryFontFamily = FontFamily(Font(ComponentResourceIds.GENERAL_SANS_SEMI_BOLD_FONT_RES_ID))
/**
 * tertiaryFontFamily serves titleLarge, titleMedium and all three label styles.
 */
private val tertiaryFontFamily = FontFamily(Font(ComponentResourceIds.INTER_REGULAR_FONT_RES_ID))
/**
 * Several constants fill more than one role in colorScheme(). For example, onPrimaryColor is
 * secondary, secondaryContainer and background, so changing a value here recolours every role it
 * is assigned to.
 */
private val darkBackground = Color(4278251238)
private val darkSurface = Color(4278916644)
private val lightSurface = Color(4294111986)
private val primaryColor = Color(4283400587)
private val secondaryColor = Color(4290366701)
private val onPrimaryColor = Color(4278454284)
private val whiteColor = Color(4294967295)
private val errorColor = Color(4293787648)

/**
 * Components reading LocalTypography get welvaTorTypography, while MaterialTheme.typography inside
 * content yields the Typography built by typography() below.
 */
@Composable
public fun WelvaTorMobileTheme(content: @Composable () -> Unit) {
    // The shared component library's own typography is provided alongside the Material theme.
    CompositionLocalProvider(LocalTypography provides welvaTorTypography) {
        // Both builders run on each recomposition of this function, creating new ColorScheme and
        // Typography objects on every pass.
        MaterialTheme(colorScheme = colorScheme(), typography = typography(), content = content)
    }
}

private fun typography(): Typography {
    // Sizes and line heights are in sp, so they scale with the user's font size setting; only
    // displayLarge, displayMedium and labelLarge set letterSpacing, and the rest leave it
    // unspecified.
    return Typography(
        displayLarge = TextStyle(fontSize = 48.sp, fontWeight = FontWeight.Medium, fontFamily = secondaryFontFamily, letterSpacing = (-1).sp, lineHeight = 56.sp),
        displayMedium = TextStyle(fontSize = 44.sp, fontWeight = FontWeight.Medium, fontFamily = secondaryFontFamily, letterSpacing = (-1).sp, lineHeight = 48.sp),
        displaySmall = TextStyle(fontSize = 40.sp, fontWeight = FontWeight.Medium, fontFamily = secondaryFontFamily, lineHeight = 48.sp),
        headlineLarge = TextStyle(fontSize = 36.sp, fontWeight = FontWeight.Normal, fontFamily = secondaryFontFamily, lineHeight = 40.sp),
        headlineMedium = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Normal, fontFamily = secondaryFontFamily, lineHeight = 32.sp),
        headlineSmall = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Normal, fontFamily = secondaryFontFamily, lineHeight = 28.sp),
        titleLarge = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = tertiaryFontFamily, lineHeight = 28.sp),
        titleMedium = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.ExtraBold, fontFamily = tertiaryFontFamily, lineHeight = 20.sp),
        titleSmall = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium, fontFamily = primaryFontFamily, lineHeight = 28.sp),
        labelLarge = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, fontFamily = tertiaryFontFamily, letterSpacing = 1.sp, lineHeight = 16.sp),
        labelMedium = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, fontFamily = tertiaryFontFamily, lineHeight = 16.sp),
        labelSmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.ExtraBold, fontFamily = tertiaryFontFamily, lineHeight = 16.sp),
        bodyLarge = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = secondaryFontFamily, lineHeight = 20.sp),
        bodyMedium = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = primaryFontFamily, lineHeight = 17.sp),
        bodySmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = secondaryFontFamily, lineHeight = 15.sp)
    )
}

private fun colorScheme(): ColorScheme {
    // Roles not passed here keep the darkColorScheme defaults. The container roles for secondary,
    // tertiary and error reuse their base colours, and surfaceVariant equals surface, so those
    // pairs render identically; outline shares darkBackground with primary.
    return darkColorScheme(
        primary = darkBackground,
        onPrimary = onPrimaryColor,
        primaryContainer = darkSurface,
        onPrimaryContainer = lightSurface,
        secondary = onPrimaryColor,
        onSecondary = whiteColor,
        secondaryContainer = onPrimaryColor,
        onSecondaryContainer = whiteColor,
        tertiary = primaryColor,
        onTertiary = secondaryColor,
        tertiaryContainer = primaryColor,
        onTertiaryContainer = secondaryColor,
        background = onPrimaryColor,
        onBackground = whiteColor,
        surface = darkSurface,
        onSurface = lightSurface,
        surfaceVariant = darkSurface,
        onSurfaceVariant = lightSurface,
        error = errorColor,
        onError = lightSurface,
        errorContainer = errorColor,
        onErrorContainer = lightSurface,
        outline = darkBackground
    )
}
