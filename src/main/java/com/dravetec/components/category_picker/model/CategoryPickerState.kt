/*
 * Builds a category picker's look from one StylingManager style map.
 * CategoryPickerStateFactory.create looks up the map by key and returns null when there is none.
 * Otherwise it resolves each named entry into a button style, a plain style entity, a single state
 * or a selected/unselected pair.
 */
package com.dravetec.components.category_picker.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.StyleState

/**
 * A category picker's look, from the entries of its style map: header, items, tab border,
 * margins and spacing, the divider and the OTT card styles.
 */
data class CategoryPickerState(
    val headerStyle: ButtonStyle? = null,
    val headerStateStyle: SelectionStyle? = null,
    val itemStyle: SelectionStyle? = null,
    val tabBorderStyle: ButtonStyle? = null,
    val tabMargins: StyleEntity? = null,
    val spacing: StyleEntity? = null,
    val dividerStyle: ButtonStyle? = null,
    val baseStyle: StyleState? = null,
    val categoryStyle: ButtonStyle? = null,
    val expandStyle: ButtonStyle? = null,
) {
    /** A selected and an unselected state; the unselected one is the style's normal state. */
    data class SelectionStyle(val selected: StyleState? = null, val unselected: StyleState? = null)

    object CategoryPickerStateFactory {
        fun create(styleKey: String, stylingManager: StylingManager): CategoryPickerState? {
            val map = stylingManager.getStyleMap(styleKey) ?: return null
            // selection turns the button style under key into a SelectionStyle that takes the
            // style's selected and normal states. If key has no button style, the result is null
            // itself, not a pair of nulls.
            fun selection(key: String) = stylingManager.getButtonStyle(map[key])?.let {
                SelectionStyle(selected = it.selected, unselected = it.normal)
            }
            // base keeps only the normal state of its button style. Unlike the card style
            // builders, create has no default key, so the caller must always pass one.
            return CategoryPickerState(
                headerStyle = stylingManager.getButtonStyle(map["header"]),
                headerStateStyle = selection("header_state"),
                itemStyle = selection("item"),
                tabBorderStyle = stylingManager.getButtonStyle(map["tab_border"]),
                tabMargins = stylingManager.getStyleEntity(map["tab_margins"]),
                spacing = stylingManager.getStyleEntity(map["spacing"]),
                dividerStyle = stylingManager.getButtonStyle(map["divider"]),
                baseStyle = stylingManager.getButtonStyle(map["base"])?.normal,
                categoryStyle = stylingManager.getButtonStyle(map["category"]),
                expandStyle = stylingManager.getButtonStyle(map["expand"]),
            )
        }
    }
}
