/*
 * Reads purchase screen styling from an optional StylingManager; without one, the background
 * colour falls back to 0 and the caption style to null.
 */
package com.dravetec.purchase

import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager

class PurchaseStyling(private val styleSource: StylingManager?) : ScreenStyling {
    override fun getScreenBackgroundColor(): Int =
        styleSource?.getBackgroundStyle("purchase")?.color ?: 0
    val upsellStyle get() = styleSource?.getTextStyle(styleSource.getStyleMap("purchases_up_sell")?.get("steps"))

    companion object
}
