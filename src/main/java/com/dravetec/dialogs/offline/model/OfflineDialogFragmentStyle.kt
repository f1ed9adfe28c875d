package com.dravetec.dialogs.offline.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Holds the style properties of the offline dialog fragment.
 *
 * @property title The style for the dialog's title.
 * @property message The style for the dialog's message.
 * @property downloadsButton The style for the downloads button.
 * @property retryButton The style for the retry button.
 * @property background The background of the dialog.
 */
internal data class OfflineDialogFragmentStyle(
    val title: TextStyle?,
    val message: TextStyle?,
    val downloadsButton: String?,
    val retryButton: String?,
    val background: Int?
) {
    companion object {
        /**
         * Creates an instance of [OfflineDialogFragmentStyle] from the styling manager,
         * or returns null when no styles exist for [componentKey].
         */
        fun create(
            componentKey: String,
            stylingManager: StylingManager,
            isTablet: Boolean
        ): OfflineDialogFragmentStyle? {
            // Returns null when no styles exist for this key.
            val styles = stylingManager.getComponentStyles(componentKey)
                ?: return null

            // Tablets read the "title" and "description" keys. Every other device reads the
            // "Mobile" variants, so both pairs must exist in the styles.
            return OfflineDialogFragmentStyle(
                title = stylingManager.getTextStyle(
                    if (isTablet) styles["title"]
                    else styles["titleMobile"]
                ),
                message = stylingManager.getTextStyle(
                    if (isTablet) styles["description"]
                    else styles["descriptionMobile"]
                ),
                downloadsButton = styles["downloadsButton"],
                retryButton = styles["retryButton"],
                background = stylingManager.getBackgroundStyle(styles["background"])?.color
            )
        }
    }
}
