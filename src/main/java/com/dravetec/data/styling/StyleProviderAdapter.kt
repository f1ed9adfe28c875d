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
    override fun findStyleEntity(style: String?): StyleEntity? {
        return style?.let { styleProvider.findStyleEntity(it) }
    }
    
    override fun findBackgroundStyle(style: String?): BackgroundStyle? {
        return style?.let { styleProvider.findBackgroundStyle(it) }
    }
    
    override fun findButtonStyle(style: String?): ButtonStyle? {
        // The guard is required because the provider's findButtonStyle takes a non-null key.
        return style?.let { styleProvider.findButtonStyle(it) }
    }

    override fun findTextStyle(style: String?): TextStyle? {
        // Null is passed through unchanged. The provider then returns its default text style, so
        // this can be non-null even for a null key.
        return styleProvider.findTextStyle(style)
    }

    override fun getComponentStyles(key: String): Map<String, String>? {
        return styleProvider.getComponentStyles(key)
    }
}
