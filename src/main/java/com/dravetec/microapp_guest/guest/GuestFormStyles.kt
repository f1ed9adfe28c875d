/*
 * Resolves the guest form screen's styles from an optional styling manager. Each getter looks up
 * the "guest_form" style map, takes the key stored there under a role name, and asks the manager
 * for the matching button, text or entity style. When the manager is null, or a lookup finds
 * nothing, the getters return null and the background color falls back to 0.
 */
package com.dravetec.microapp_guest.guest

import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

class GuestFormStyles(
    private val styles: StylingManager?
) : ScreenStyling {
    override fun getScreenBackgroundColor(): Int {
        return styles?.getBackgroundStyle(
            screenDimensKey
        )?.color ?: 0
    }

    fun getButtonStyle(): ButtonStyle? {
        val key = styles?.getStyleMap(screenDimensKey)?.get("button")
        return styles?.getButtonStyle(key)
    }

    fun getSignupButtonStyle(): ButtonStyle? {
        val key = styles?.getStyleMap(screenDimensKey)?.get("signup_button")
        return styles?.getButtonStyle(key)
    }

    fun getTitleStyle(): TextStyle? {
        val key = styles?.getStyleMap(screenDimensKey)?.get("title")
        return styles?.getTextStyle(key)
    }

    fun getSubtitleStyle(): TextStyle? {
        val key = styles?.getStyleMap(screenDimensKey)?.get("subtitle")
        return styles?.getTextStyle(key)
    }

    fun getScreenDimens(): StyleEntity? {
        // The role name here matches the constant's own name but is read as a key inside the map,
        // not used as the map name.
        val key = styles?.getStyleMap(screenDimensKey)?.get("screen_dimens_key")
        return styles?.getStyleEntity(key)
    }

    companion object {
        /**
         * The name of the style map that every getter reads; role names such as "button" are keys
         * inside it.
         */
        private const val screenDimensKey = "guest_form"
    }
}
