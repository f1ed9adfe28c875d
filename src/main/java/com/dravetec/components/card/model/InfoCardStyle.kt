/*
 * Builds an info card's styles from one map: three text styles and a container dimension entity.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Styles of an info card: its title and value texts and their container.
 */
class InfoCardStyle(
    val titleStyle: TextStyle? = null,
    val valueStyle: TextStyle? = null,
    val textStyle: TextStyle? = null,
    val containerStyle: StyleEntity? = null,
) {
    companion object {
        fun create(designSystemKey: String?, stylingManager: StylingManager): InfoCardStyle? {
            // A null key falls back to "info_card". A missing map gives null.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "info_card") ?: return null
            // textStyle comes from the "text_visibility" role; each missing role passes a null key
            // on to the getter.
            return InfoCardStyle(
                titleStyle = stylingManager.getTextStyle(styles["card_title"]),
                valueStyle = stylingManager.getTextStyle(styles["card_value"]),
                textStyle = stylingManager.getTextStyle(styles["text_visibility"]),
                containerStyle = stylingManager.getStyleEntity(styles["container"]),
            )
        }
    }
}
