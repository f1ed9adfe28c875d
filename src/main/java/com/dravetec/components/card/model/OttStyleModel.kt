/*
 * Builds the style set of a TV text card from one StylingManager style map. resolve looks up the
 * map and reads each entry by its key. The manager turns each entry into a button, text or plain
 * style. has_padding is read directly as a flag.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Styles of a TV text card: selector and text styles for the primary and secondary layouts, the
 * title's padding, the divider, the container, and whether the card is padded.
 */
class OttStyleModel(
    val primaryStyle: ButtonStyle? = null,
    val primaryTextStyle: TextStyle? = null,
    val secondaryStyle: ButtonStyle? = null,
    val secondaryTextStyle: TextStyle? = null,
    val titleStyle: StyleEntity? = null,
    val dividerStyle: ButtonStyle? = null,
    val containerStyle: StyleEntity? = null,
    val hasPadding: Boolean = false,
) {
    companion object {
        fun resolve(designSystemKey: String?, stylingManager: StylingManager): OttStyleModel? {
            // A null key falls back to the map named text_card; if no such map exists, the whole
            // result is null rather than a style with empty fields.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "text_card") ?: return null
            // Field names mostly match their snake-case keys, such as primaryTextStyle from
            // primary_text. has_padding counts as true only when its text is true in any letter
            // case, so a missing entry gives false.
            return OttStyleModel(
                primaryStyle = stylingManager.getButtonStyle(styles["primary"]),
                primaryTextStyle = stylingManager.getTextStyle(styles["primary_text"]),
                secondaryStyle = stylingManager.getButtonStyle(styles["secondary"]),
                secondaryTextStyle = stylingManager.getTextStyle(styles["secondary_text"]),
                titleStyle = stylingManager.getStyleEntity(styles["title"]),
                dividerStyle = stylingManager.getButtonStyle(styles["divider"]),
                containerStyle = stylingManager.getStyleEntity(styles["container"]),
                hasPadding = styles["has_padding"].toBoolean(),
            )
        }
    }
}
