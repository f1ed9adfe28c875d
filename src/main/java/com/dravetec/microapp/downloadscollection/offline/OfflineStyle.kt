/*
 * Provides the offline screen's background colour from the styling manager's "offline_mode" style,
 * and uses black when the manager or style is missing.
 */
package com.dravetec.microapp.downloadscollection.offline

import android.graphics.Color
import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager

class OfflineStyle(
    private val styling: StylingManager?,
) : ScreenStyling {
    override fun getScreenBackgroundColor(): Int = styling?.getBackgroundStyle("offline_mode")?.color ?: Color.BLACK

    companion object
}
