/*
 * Builds an error dialog's style from the style map that StylingManager holds for one component
 * key. Title, message and helper-link entries become text styles and the logo dimension entry
 * becomes a style entity, all resolved through the manager. The button, second button and
 * background entries stay as raw keys for the views to resolve later.
 */
package com.dravetec.dialogs.error.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

data class ErrorDialogFragmentStyle(
    val titleStyle: TextStyle?,
    val messageStyle: TextStyle?,
    val buttonKey: String?,
    val secondButtonKey: String?,
    val backgroundName: String?,
    val helperLink: TextStyle?,
    val iconSize: StyleEntity?
) {
    companion object {
        fun create(
            componentKey: String,
            stylingManager: StylingManager,
            isTablet: Boolean,
            isTv: Boolean
        ): ErrorDialogFragmentStyle? {
            // When the manager has no styles for componentKey, create returns null instead of an
            // object, so callers must handle a missing style.
            return stylingManager.getComponentStyles(componentKey)?.run {
                ErrorDialogFragmentStyle(
                    // Phones use the "_mobile" variants; tablets and TVs use the plain keys
                    titleStyle = stylingManager.getTextStyle(
                        this[if (!isTablet && !isTv) "title_mobile" else "title"]
                    ),
                    messageStyle = stylingManager.getTextStyle(
                        this[if (!isTablet && !isTv) "message_mobile" else "message"]
                    ),
                    buttonKey = this["button"],
                    secondButtonKey = this["second_button"],
                    backgroundName = this["background"],
                    helperLink = stylingManager.getTextStyle(this["helper_link"]),
                    iconSize = stylingManager.getStyleEntity(this["logo_dimens_key"])
                )
            }
        }
    }
}
