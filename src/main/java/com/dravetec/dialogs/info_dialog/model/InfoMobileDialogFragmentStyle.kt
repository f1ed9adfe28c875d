/*
 * Resolves an info dialog's style from the style map StylingManager holds for one component key.
 * Title, message, sub-message and helper-link entries become text styles, while the button and
 * background entries stay as raw keys.
 */
package com.dravetec.dialogs.info_dialog.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle

data class InfoMobileDialogFragmentStyle(
    val titleStyle: TextStyle?,
    val messageStyle: TextStyle?,
    val subMessageStyle: TextStyle?,
    val buttonKey: String?,
    val backgroundName: String?,
    val helperLink: TextStyle?
) {
    companion object {
        fun create(componentKey: String, stylingManager: StylingManager): InfoMobileDialogFragmentStyle? {
            // Returns null when the component key has no styles. In that case
            // InfoMobileDialogFragment passes null for every style lookup.
            return stylingManager.getComponentStyles(componentKey)?.run {
                InfoMobileDialogFragmentStyle(
                    titleStyle = stylingManager.getTextStyle(this["title"]),
                    messageStyle = stylingManager.getTextStyle(this["message"]),
                    subMessageStyle = stylingManager.getTextStyle(this["sub_message"]),
                    buttonKey = this["button"],
                    backgroundName = this["background"],
                    helperLink = stylingManager.getTextStyle(this["helper_link"])
                )
            }
        }
    }
}
