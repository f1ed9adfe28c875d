/*
 * Picks the theme composable that wraps a block of UI from a ComposeConfig.Theme value;
 * AMCNThemePicker just forwards its content to ThemePicker.
 */
package com.dravetec.compose_layout.theme_picker

import androidx.compose.runtime.Composable
import com.dravetec.compose_layout.theme_picker.welvator.mobile.WelvaTorMobileTheme
import com.dravetec.compose_layout.theme_picker.welvator.ott.WelvaTorOttTheme
import com.dravetec.core.config.ComposeConfig

@Composable
public fun AMCNThemePicker(theme: ComposeConfig.Theme, content: @Composable () -> Unit) {
    ThemePicker(theme) {
        content()
    }
}

@Composable
public fun ThemePicker(theme: ComposeConfig.Theme, popContent: @Composable () -> Unit) {
    when (theme) {
        ComposeConfig.Theme.ThemeVariantOne -> WelvaTorMobileTheme(popContent)
        ComposeConfig.Theme.ThemeVariantTwo -> WelvaTorOttTheme(popContent)
        // ThemeVariantThree adds no theme, so content keeps whatever the caller's composition
        // already provides.
        ComposeConfig.Theme.ThemeVariantThree -> popContent()
    }
}
