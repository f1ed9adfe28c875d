package com.dravetec.components.list.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * The text styles of a list component, read from the style sheet entry named by the component's tag.
 */
class ComponentModel(
    private val subHeaderStyle: TextStyle?,
    private val contentStyle: TextStyle?,
) {
    fun getSubHeaderStyle(): TextStyle? = subHeaderStyle

    fun getContentStyle(): TextStyle? = contentStyle

    object Factory {
        fun create(tag: String, stylingManager: StylingManager): ComponentModel {
            val styles = stylingManager.getStyleMap(tag)
            return ComponentModel(
                stylingManager.getTextStyle(styles?.get("sub_header")),
                stylingManager.getTextStyle(styles?.get("content")),
            )
        }
    }

    companion object {
        val factory = Factory
    }
}
