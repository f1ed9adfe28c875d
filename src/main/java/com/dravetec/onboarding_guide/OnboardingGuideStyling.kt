/*
 * Supplies the onboarding screen's background color from the style stored under its key.
 */
package com.dravetec.onboarding_guide

import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager

class OnboardingGuideStyling(private val styling: StylingManager?) : ScreenStyling {

    /**
     * Falls back to 0 when there is no manager or no style.
     */
    override fun getScreenBackgroundColor(): Int =
        styling?.getBackgroundStyle(STYLE_KEY)?.color ?: 0

    companion object {
        private const val STYLE_KEY = "onboarding_guide"
    }
}
