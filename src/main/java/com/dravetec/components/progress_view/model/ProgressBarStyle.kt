/*
 * Builds the two button styles for a progress bar, one for its background and one for its
 * progress, from a style map that StylingManager looks up by component key.
 */
package com.dravetec.components.progress_view.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle

data class ProgressBarStyle(
    val backgroundStyle: ButtonStyle?,
    val progressStyle: ButtonStyle?,
) {
    companion object {
        fun create(
            componentKey: String,
            stylingManager: StylingManager,
        ): ProgressBarStyle? {
            // With no style map for the key, the caller gets null rather than a style whose two
            // parts are null.
            val data = stylingManager.getStyleMap(componentKey) ?: return null

            return ProgressBarStyle(
                stylingManager.getButtonStyle(data["progress_background"]),
                stylingManager.getButtonStyle(data["progress"]),
            )
        }
    }
}
