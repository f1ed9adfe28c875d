package com.dravetec.create

import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager

/**
 * Every getter returns null when no StylingManager is given. Form styles are read from the
 * auth_form component by key. The screen background colour is always 0.
 */
class CreateAccountStyling(private val styling: StylingManager?) : ScreenStyling {
    override fun getScreenBackgroundColor(): Int = 0

    fun getAuthStyle() = styling?.getStyle(styling.getScreenStyle("auth")?.styleId)

    fun getTitleStyle() = styling?.getTextStyle(styling.getComponentStyles("auth_form")?.get("title"))

    fun getLegalStyle() = styling?.getTextStyle(styling.getComponentStyles("auth_form")?.get("legal"))

    fun getLegalLinkStyle() = styling?.getTextStyle(styling.getComponentStyles("auth_form")?.get("legal_link"))

    fun getButtonStyle() = styling?.getButtonStyle(styling.getComponentStyles("auth_form")?.get("button_selector"))

    fun getHelpButtonStyle() = styling?.getButtonStyle(styling.getComponentStyles("auth_form")?.get("help_button_selector"))
}
