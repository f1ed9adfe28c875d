/*
 * Builds a toggle's style from the component styles named styleName, or "toggle" when null, and
 * resolves the "selector" key into a button style; it returns null when no styles are found.
 */
package com.dravetec.components.toggle

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle

class ToggleStyle(val selectorStyle: ButtonStyle?) {
    companion object {
        fun create(styleName: String?, stylingManager: StylingManager): ToggleStyle? = stylingManager
            .getComponentStyles(styleName ?: "toggle")?.let {
                ToggleStyle(
                    selectorStyle = stylingManager.getButtonStyle(it["selector"]),
                )
            }
    }
}
