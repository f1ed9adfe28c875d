/*
 * Resolves login-screen styling through an optional StylingManager, so a missing manager yields
 * null styles and a 0 background color. Text and button styles come from named entries in the
 * "auth_form" style map, while the background and login entity come from the "login" background
 * style.
 */
package com.dravetec.login

import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.BackgroundStyle
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

class LoginFormStyles(private val styling: StylingManager?) : ScreenStyling {
    /**
     * Returns 0 when the manager, the "login" background style or its color is null.
     */
    override fun getScreenBackgroundColor(): Int =
        styling?.getBackgroundStyle("login")?.color ?: 0

    /**
     * The "error_message" entry, possibly null, is passed to the manager, which resolves it into a
     * text style; the other getters follow this lookup.
     */
    fun getErrorMessage(): TextStyle? = with(styling?.getStyleMap("auth_form")) {
        styling?.getTextStyle(this?.get("error_message"))
    }

    fun getDetails(): TextStyle? = with(styling?.getStyleMap("auth_form")) {
        styling?.getTextStyle(this?.get("details"))
    }

    fun getTitle(): TextStyle? = with(styling?.getStyleMap("auth_form")) {
        styling?.getTextStyle(this?.get("title"))
    }

    fun getButtonSelector(): ButtonStyle? = with(styling?.getStyleMap("auth_form")) {
        styling?.getButtonStyle(this?.get("button_selector"))
    }

    fun getHelpButtonSelector(): ButtonStyle? = with(styling?.getStyleMap("auth_form")) {
        styling?.getButtonStyle(this?.get("help_button_selector"))
    }

    fun getSubButtonSelector(): ButtonStyle? = with(styling?.getStyleMap("auth_form")) {
        styling?.getButtonStyle(this?.get("sub_button_selector"))
    }

    /**
     * Uses the styleName of the "login" background style to fetch the full style entity.
     */
    fun getLoginStyle(): StyleEntity? = with<BackgroundStyle?, StyleEntity?>(styling?.getBackgroundStyle("login")) {
        styling?.getStyleEntity(this?.styleName)
    }

    companion object
}
