/*
 * Builds an about-card style from a style map: the title entry is turned into a text style, and
 * the primary-button entry is kept as a raw string.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle

class AboutCardStyle(val titleStyle: TextStyle?, val primaryButton: String?) {
    companion object {
        fun fromStyling(
            designSystemKey: String?,
            stylingManager: StylingManager,
        ): AboutCardStyle? {
            // With no key, the "about_card" map is used. If no map is found, the factory returns
            // null.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "about_card")
            return styles?.let {
                AboutCardStyle(
                    titleStyle = stylingManager.getTextStyle(styles["card_title1"]),
                    primaryButton = styles["primary_button"],
                )
            }
        }
    }
}
