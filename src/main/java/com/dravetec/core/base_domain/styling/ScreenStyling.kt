package com.dravetec.core.base_domain.styling

/**
 * Styling a screen hands its fragment; the background colour paints the screen.
 */
interface ScreenStyling {
    fun getScreenBackgroundColor(): Int
}
