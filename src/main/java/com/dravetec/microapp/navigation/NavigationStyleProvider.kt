/*
 * Supplies the background color for navigation screens from the optional styling manager.
 */
package com.dravetec.microapp.navigation

import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager

class NavigationStyleProvider(
    private val styling: StylingManager?,
) : ScreenStyling {

    override fun getScreenBackgroundColor(): Int {
        // Falls back to 0 when the manager, the navigation style or its color is null.
        return styling?.getBackgroundStyle(FROM_NAVIGATION)?.color ?: 0
    }

    companion object {
        private const val FROM_NAVIGATION = "navigation"
    }
}
