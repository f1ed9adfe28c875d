/*
 * Builds a search component's style by reading three keyed entries from the component's styles and
 * resolving them through the styling manager.
 */
package com.dravetec.components.search.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity

internal data class SearchStyle(
        val selector: ButtonStyle?,
        val dimensions: StyleEntity?,
        val padding: StyleEntity?,
) {
    companion object {
        /**
         * Returns null only when there are no component styles for the key. A single missing entry
         * is still passed on as a null lookup key.
         */
        fun fromStyling(componentKey: String, stylingManager: StylingManager): SearchStyle? {
            val componentStyles = stylingManager.getComponentStyles(componentKey)
            val selector = componentStyles?.get("search_selector")
            val dimensions = componentStyles?.get("search_dimen_key")
            val padding = componentStyles?.get("search_padding_dimen_key")
            return if (componentStyles != null) {
                SearchStyle(
                    stylingManager.getButtonStyle(selector),
                    stylingManager.getStyleEntity(dimensions),
                    stylingManager.getStyleEntity(padding),
                )
            } else {
                null
            }
        }
    }
}
