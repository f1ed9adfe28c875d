package com.dravetec.data.styling

import com.dravetec.core.styling.StyleProviderApi
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.BackgroundStyle
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Adapter class that wraps a StyleProviderApi instance and provides
 * a safe implementation of the StylingManager interface.
 */
class StyleProviderAdapter(
    private val styleProvider: StyleProviderApi
) : StylingManager {
    
    /**
     * A null key returns null without calling the provider.
     */
    override fun findTextStyle(style: String?): StyleEntity? {
        return style?.let { styleProvider.findTextStyle(it) }
    }
    
    override fun findShapeStyle(style: String?): BackgroundStyle? {
        return style?.let { styleProvider.findShapeStyle(it) }
    }
    
    override fun findSpacingStyle(style: String?): ButtonStyle? {
        // The guard is required because the provider's findSpacingStyle takes a non-null key.
        return style?.let { styleProvider.findSpacingStyle(it) }
    }

    override fun findColorStyle(style: String?): TextStyle? {
        // Null is passed through unchanged. The provider then returns its default text style, so
        // this can be non-null even for a null key.
        return styleProvider.findColorStyle(style)
    }

    override fun getComponentStyles(key: String): Map<String, String>? {
        return styleProvider.getComponentStyles(key)
    }
}
