/*
 * Exposes the typography and the palette to composables through static composition locals.
 */
package com.dravetec.libraries.components.shared.presentation.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Because it is static, changing the provided value recomposes everything under the provider;
 * reads with no provider get a default AMCNTypography().
 */
val LocalTypography = staticCompositionLocalOf { AMCNTypography() }

/**
 * Reads outside any provider fall back to the default palette.
 */
val LocalColors = staticCompositionLocalOf { AMCNColor() }
