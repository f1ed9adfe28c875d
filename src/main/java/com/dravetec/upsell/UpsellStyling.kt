/*
 * Resolves the upsell screen's text and button styles from the purchases_up_sell style map of an
 * optional StylingManager. Every getter looks the map up again on each read, so nothing is cached,
 * and every style is null when no StylingManager was given.
 */
package com.dravetec.upsell

import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle

class UpsellStyling(
    private val styling: StylingManager?
) : ScreenStyling {
    companion object {
        private const val SCREEN_KEY = "purchases_up_sell"
    }

    val title: TextStyle?
        get() = styling?.run { getTextStyle(getStyleMap(SCREEN_KEY)?.get("title")) }
    val description: TextStyle?
        get() = styling?.run { getTextStyle(getStyleMap(SCREEN_KEY)?.get("description")) }
    val hintDescription: TextStyle?
        get() = styling?.run { getTextStyle(getStyleMap(SCREEN_KEY)?.get("hint_description")) }
    val legalDescription: TextStyle?
        get() = styling?.run { getTextStyle(getStyleMap(SCREEN_KEY)?.get("legal_description")) }
    val signOutButton: TextStyle?
        get() = styling?.run { getTextStyle(getStyleMap(SCREEN_KEY)?.get("sign_out_button")) }

    val contactUsButton: ButtonStyle?
        get() = styling?.run { getButtonStyle(getStyleMap(SCREEN_KEY)?.get("contact_us_button")) }

    val purchaseButton: ButtonStyle?
        get() = styling?.run { getButtonStyle(getStyleMap(SCREEN_KEY)?.get("purchase_button")) }

    /**
     * A fixed 0, not taken from the style map like the other values.
     */
    override fun getScreenBackgroundColor(): Int = 0
}
