/*
 * Builds the bar's title, section-name and bar styles from one style map looked up through the
 * StylingManager.
 */
package com.dravetec.components.sections_bar.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle

data class SectionsBarStyle(
    val title: TextStyle?,
    val sectionName: TextStyle?,
    val sectionBar: ButtonStyle?,
) {
    companion object {
        /**
         * A null key falls back to "sections_bar"; if no map is found the result is null, while
         * each resolved style may still be null on its own.
         */
        fun create(defKey: String?, stylingManager: StylingManager): SectionsBarStyle? =
            stylingManager.getStyleMap(defKey ?: "sections_bar")?.let  { mapStyle ->
                SectionsBarStyle(
                    title = stylingManager.getTextStyle(mapStyle["title"]),
                    sectionName = stylingManager.getTextStyle(mapStyle["section_name"]),
                    sectionBar = stylingManager.getButtonStyle(mapStyle["section_bar"])
                )
            }
    }
}
