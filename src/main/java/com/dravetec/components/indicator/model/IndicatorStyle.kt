/*
 * Builds an IndicatorStyle from a style map looked up by component key, resolving its selector,
 * spacing and dot-spacing entries through the StylingManager.
 */
package com.dravetec.components.indicator.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity

data class IndicatorStyle(
    val selectorStyle: ButtonStyle?,
    val dimensions: StyleEntity?,
    val dotDimensions: StyleEntity?,
) {

    companion object IndicatorStyleFactory {

        /**
         * Returns null when the key has no style map; a missing entry key still passes its null
         * value to the lookup.
         */
        fun create(componentKey: String, stylingManager: StylingManager): IndicatorStyle? =
            stylingManager.getStyleMap(componentKey)?.let {
                IndicatorStyle(
                    stylingManager.getButtonStyle(it["selector"]),
                    stylingManager.getStyleEntity(it["space_key"]),
                    stylingManager.getStyleEntity(it["dot_space_key"]),
                )
            }
    }
}
