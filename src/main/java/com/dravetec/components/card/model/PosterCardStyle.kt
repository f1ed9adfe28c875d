/*
 * Builds the styles of a poster card from one StylingManager style map. create looks up the map
 * and then resolves four named entries into button, plain or text styles.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Styles of a poster card: the title label background and insets, its text and the more button.
 */
class PosterCardStyle(
    val titleButtonStyle: ButtonStyle? = null,
    val titleStyle: StyleEntity? = null,
    val textStyle: TextStyle? = null,
    val buttonStyle: ButtonStyle? = null,
) {
    companion object {
        fun create(designSystemKey: String?, stylingManager: StylingManager): PosterCardStyle? {
            // A null key falls back to poster_card; if the manager has no such map, no style
            // object is made and callers get null.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "poster_card") ?: return null
            // Map keys differ from field names here: title_dimens feeds titleStyle, card_title
            // feeds textStyle and more_button feeds buttonStyle.
            return PosterCardStyle(
                titleButtonStyle = stylingManager.getButtonStyle(styles["title_button"]),
                titleStyle = stylingManager.getStyleEntity(styles["title_dimens"]),
                textStyle = stylingManager.getTextStyle(styles["card_title"]),
                buttonStyle = stylingManager.getButtonStyle(styles["more_button"]),
            )
        }
    }
}
