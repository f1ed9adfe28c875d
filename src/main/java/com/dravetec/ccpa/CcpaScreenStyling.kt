/*
 * Gives the consent screen its background color from the "ccpa" background style, or black when
 * the manager or style is absent.
 */
package com.dravetec.ccpa

import android.graphics.Color
import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager

class CcpaScreenStyling(private val styling: StylingManager?) : ScreenStyling {

    override fun getScreenBackgroundColor(): Int = styling?.getBackgroundStyle("ccpa")?.color ?: Color.BLACK

    companion object
}
