/*
 * Defines a dark Material 3 theme from top-level values: three font families, each loaded from one
 * resource id, and a fixed color palette. WelvaTorOttTheme is the entry point. It first puts
 * welvaTorTypography into LocalTypography. It then calls MaterialTheme with colorScheme() and
 * typography(), which hand off to createColorScheme and createTypography to turn those shared
 * values into a ColorScheme and a Typography. Nothing is cached, so each builder call makes new
 * objects that read the same top-level values.
 */
package com.dravetec.compose_layout.theme_picker.welvator.ott

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import com.dravetec.libraries.components.shared.ComponentResourceIds
import com.dravetec.libraries.components.shared.presentation.theme.LocalTypography
import com.dravetec.libraries.components.shared.presentation.theme.welvator.welvaTorTypography

/**
 * Each family holds a single Font, so every FontWeight asked for in createTypography is matched
 * against that one file; a family has no separate file per weight.
 */
val fontFamilyRegular = FontFamily(
  Font(ComponentResourceIds.resourceIdFirst)
)
val fontFamilyMedium = FontFamily(
  Font(ComponentResourceIds.resourceIdSecond)
)
val fontFamilyBold = FontFamily(
  Font(ComponentResourceIds.resourceIdThird)
)
/**
 * Colors are 32-bit ARGB literals with a 0xFF alpha byte, so all are fully opaque. Go by
 * createColorScheme for their roles, not by the names: colorBackground becomes primary, and
 * colorOutline becomes background.
 */
val colorBackground = Color(0xFF00EEE6)
val colorSurface = Color(0xFF0B1624)
val colorOnSurface = Color(0xFFF2F2F2)
val colorSecondary = Color(0xFF4F818B)
val colorTertiary = Color(0xFFB9CCED)
val colorOutline = Color(0xFF04080C)
val colorWhite = Color(0xFFFFFFFF)
val colorError = Color(0xFFEE0000)

@Composable
fun WelvaTorOttTheme(
  content: @Composable () -> Unit
) {
  // Components reading LocalTypography get welvaTorTypography, not the Typography built below; both
  // are in scope for content.
  CompositionLocalProvider(
    LocalTypography provides welvaTorTypography
  ) {
    // Both arguments are built anew on each recomposition of this function, since neither is
    // wrapped in remember.
    MaterialTheme(
      colorScheme = colorScheme(),
      typography = typography(),
      content = content
    )
  }
}

/**
 * Builds a new Typography on every call, including each recomposition of WelvaTorOttTheme.
 */
fun typography(): Typography {
  return createTypography()
}

/**
 * Like typography, this returns a new ColorScheme on every call by handing off to
 * createColorScheme.
 */
fun colorScheme(): ColorScheme {
  return createColorScheme()
}

/**
 * Passes a style for every display, headline, title, label and body size. Each style fixes family,
 * weight, size and line height. Only the three display styles, headlineLarge, headlineMedium and
 * titleLarge add a negative letter spacing; the rest leave it unspecified.
 */
fun createTypography() = Typography(
  displayLarge = TextStyle(
    fontFamily = fontFamilyMedium,
    fontWeight = FontWeight.Medium,
    fontSize = 48.sp,
    lineHeight = 52.sp,
    letterSpacing = (-3).sp,
  ),
  displayMedium = TextStyle(
    fontFamily = fontFamilyMedium,
    fontWeight = FontWeight.Medium,
    fontSize = 38.sp,
    lineHeight = 40.sp,
    letterSpacing = (-1.5).sp,
  ),
  displaySmall = TextStyle(
    fontFamily = fontFamilyMedium,
    fontWeight = FontWeight.Medium,
    fontSize = 64.sp,
    lineHeight = 72.sp,
    letterSpacing = (-2).sp,
  ),
  headlineLarge = TextStyle(
    fontFamily = fontFamilyMedium,
    fontWeight = FontWeight.SemiBold,
    fontSize = 24.sp,
    lineHeight = 28.sp,
    letterSpacing = (-0.5).sp,
  ),
  headlineMedium = TextStyle(
    fontFamily = fontFamilyMedium,
    fontWeight = FontWeight.ExtraBold,
    fontSize = 44.sp,
    lineHeight = 48.sp,
    letterSpacing = (-1).sp,
  ),
  headlineSmall = TextStyle(
    fontFamily = fontFamilyMedium,
    fontWeight = FontWeight.Medium,
    fontSize = 20.sp,
    lineHeight = 24.sp,
  ),
  titleLarge = TextStyle(
    fontFamily = fontFamilyBold,
    fontWeight = FontWeight.ExtraBold,
    fontSize = 36.sp,
    lineHeight = 32.sp,
    letterSpacing = (-1).sp,
  ),
  titleMedium = TextStyle(
    fontFamily = fontFamilyBold,
    fontWeight = FontWeight.ExtraBold,
    fontSize = 18.sp,
    lineHeight = 16.sp,
  ),
  titleSmall = TextStyle(
    fontFamily = fontFamilyRegular,
    fontWeight = FontWeight.SemiBold,
    fontSize = 16.sp,
    lineHeight = 20.sp,
  ),
  labelLarge = TextStyle(
    fontFamily = fontFamilyBold,
    fontWeight = FontWeight.ExtraBold,
    fontSize = 12.sp,
    lineHeight = 12.sp,
  ),
  labelMedium = TextStyle(
    fontFamily = fontFamilyBold,
    fontWeight = FontWeight.ExtraBold,
    fontSize = 8.sp,
    lineHeight = 8.sp,
  ),
  labelSmall = TextStyle(
    fontFamily = fontFamilyBold,
    fontWeight = FontWeight.ExtraBold,
    fontSize = 14.sp,
    lineHeight = 16.sp,
  ),
  bodyLarge = TextStyle(
    fontFamily = fontFamilyRegular,
    fontWeight = FontWeight.SemiBold,
    fontSize = 12.sp,
    lineHeight = 16.sp,
  ),
  bodyMedium = TextStyle(
    fontFamily = fontFamilyRegular,
    fontWeight = FontWeight.SemiBold,
    fontSize = 10.sp,
    lineHeight = 12.sp,
  ),
  bodySmall = TextStyle(
    fontFamily = fontFamilyMedium,
    fontWeight = FontWeight.SemiBold,
    fontSize = 16.sp,
    lineHeight = 20.sp,
  )
)


/**
 * Roles not passed here, such as outline, the inverse colors and surfaceTint, keep the
 * darkColorScheme defaults; surfaceTint defaults to primary, so it ends up as colorBackground.
 * Several roles share one color: primaryContainer, surface and surfaceVariant are all
 * colorSurface, so those roles look the same on screen.
 */
fun createColorScheme() = darkColorScheme(
  primary = colorBackground,
  onPrimary = colorOutline,
  primaryContainer = colorSurface,
  onPrimaryContainer = colorOnSurface,
  secondary = colorOutline,
  onSecondary = colorWhite,
  secondaryContainer = colorOutline,
  onSecondaryContainer = colorWhite,
  tertiary = colorSecondary,
  onTertiary = colorTertiary,
  tertiaryContainer = colorSecondary,
  onTertiaryContainer = colorTertiary,
  background = colorOutline,
  onBackground = colorWhite,
  surface = colorSurface,
  onSurface = colorOnSurface,
  surfaceVariant = colorSurface,
  onSurfaceVariant = colorOnSurface,
  error = colorError,
  onError = colorOnSurface,
  errorContainer = colorError,
  onErrorContainer = colorOnSurface
)
