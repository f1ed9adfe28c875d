/*
 * Builds a section-card style from a style map. The title entry becomes a text style and the
 * divider entry is read as a button style. The dimension and divider-margin entries are kept as
 * unresolved style entities.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

class SectionCardStyle(val titleStyle: TextStyle?,
                       val dividerStyle: ButtonStyle?,
                       val dimensStyle: StyleEntity?,
                       val dividerMarginsStyle: StyleEntity?) {
    companion object {
        fun fromStyling(designSystemKey: String?, stylingManager: StylingManager): SectionCardStyle? {
            // With no key, the "section_card" map is used. A missing map makes the whole result
            // null, while each entry is passed on as found, null included.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "section_card")
            return styles?.let {
                SectionCardStyle(
                    titleStyle = stylingManager.getTextStyle(styles["card_title"]),
                    dividerStyle = stylingManager.getButtonStyle(styles["divider"]),
                    dimensStyle = stylingManager.getStyleEntity(styles["card_dimens_key"]),
                    dividerMarginsStyle = stylingManager.getStyleEntity(styles["card_divider_margins_key"])
                )
            }
        }
    }
}
