/*
 * Supplies the Compose screen background color from the "default-compose-screen" style, read
 * through an injected StylingManager.
 */
package com.dravetec.compose_layout.deprecated

import com.dravetec.compose_layout.di.ComposeKoinComponent
import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager
import org.koin.core.component.inject

class ComposeScreenStyling : ScreenStyling, ComposeKoinComponent {
    val stylingManager: StylingManager by inject()
    /**
     * Falls back to 0 when the style or its color is missing.
     */
    override fun getScreenBackgroundColor(): Int = stylingManager.getBackgroundStyle("default-compose-screen")?.color ?: 0
}
