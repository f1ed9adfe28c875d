/*
 * Builds the pop-up's styling by reading a named style map from StylingManager and turning three
 * of its entries into ButtonStyle values, including the background.
 */
package com.dravetec.dialogs.pop_up.mvpd_sign_in.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle

data class MvpdSignInFlowPopUpStyle(val signInButtonSelector: ButtonStyle?, val connectProviderButtonSelector: ButtonStyle?, val background: ButtonStyle?) {
  companion object {
    fun create(styleName: String?, stylingManager: StylingManager): MvpdSignInFlowPopUpStyle? {
      // A null styleName falls back to "mvpd_sign_in_popup"; if getStyleMap returns null, create
      // returns null instead of a style with empty fields.
      val styleMap = stylingManager.getStyleMap(styleName ?: "mvpd_sign_in_popup") ?: return null
      return MvpdSignInFlowPopUpStyle(stylingManager.getButtonStyle(styleMap["sign_in_button"]), stylingManager.getButtonStyle(styleMap["connect_provider_button"]), stylingManager.getButtonStyle(styleMap["background"]))
    }
  }
}
