package com.dravetec.create

import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager

/**
 * Every getter returns null when no StylingManager is given. The auth style is the text style the
 * auth screen style names; form styles are read from the auth_form component by key, the form
 * padding from the screen padding dimensions. The screen
 * background colour is always 0.
 */
class CreateAccountStyling(private val styling: StylingManager?) : ScreenStyling {
    override fun getScreenBackgroundColor(): Int = 0

    fun authStyle() = styling?.getTextStyle(styling.getBackgroundStyle("auth")?.styleId)

    fun screenStyling() = styling?.getStyleEntity("screen_padding")

    fun titleStyle() = styling?.getTextStyle(styling.getComponentStyles("auth_form")?.get("title"))

    fun legalStyle() = styling?.getTextStyle(styling.getComponentStyles("auth_form")?.get("legal"))

    fun legalLinkStyle() = styling?.getTextStyle(styling.getComponentStyles("auth_form")?.get("legal_link"))

    fun buttonStyle() = styling?.getButtonStyle(styling.getComponentStyles("auth_form")?.get("button_selector"))

    fun helpButtonStyle() = styling?.getButtonStyle(styling.getComponentStyles("auth_form")?.get("help_button_selector"))
}
